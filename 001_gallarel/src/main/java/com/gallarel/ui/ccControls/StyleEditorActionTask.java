/*
 * Forwards one stored action event to StyleEditor.INSTANCE from doNonUILogic, and does nothing in
 * doUIUpdateLogic.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.framework.StyleEditor;
import com.gallarel.util.SwingWorkerVariant;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * Worker thread to edit (modify) the TextArt styles
 */
final class StyleEditorActionTask extends SwingWorkerVariant {
	private ActionEvent actionEvent;

	StyleEditorActionTask(TextArtAddListener textArtAddListener,
			Component component, ActionEvent ae) {

		// The component goes to SwingWorkerVariant; the event is kept for doNonUILogic.
		super(component);
		actionEvent = ae;
	}

	protected final void doNonUILogic() {
		StyleEditor.INSTANCE.actionPerformed( actionEvent );
	}

	/**
	 * Left empty, so nothing UI-side runs after the style editor handles the event.
	 */
	protected final void doUIUpdateLogic() {
	}
};
