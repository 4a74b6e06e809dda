package com.gallarel.ui;

import com.gallarel.framework.Builder;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class PopupTextListener implements
PropertyChangeListener {
	private CanvasFeedbackPopup popup;

	PopupTextListener(CanvasFeedbackPopup popup) {
		this.popup = popup;
	}

	/**
	 * Keeps the popup hugging the label: a width of 2 or less counts as empty text and hides it,
	 * and otherwise the width is the text plus 15, so text 100 wide gives 115.
	 */
	public final void propertyChange(PropertyChangeEvent evt) {
		// If the project object exists, then we set visible,
		// else, something has gone badly wrong or we are in the
		// process of exiting, so just exit.
		if (Builder.mainDialog.getCommander().project != null) {
			Dimension d = popup.label
			.getPreferredSize();
			if (d.width <= 2) {
				// If we do this setVisible before the label is
				// removed, the
				// panel is sized scrunched. We need it to be small
				// not to cover the
				// main canvas.
				popup.panel.setVisible(false);
				return;
			} else if (!popup.panel.isVisible())
				popup.panel.setVisible(true);
			popup.panel.setSize(d.width + 15, 25);
		} else {
			popup.panel.setVisible(false);
		}
	}
}
