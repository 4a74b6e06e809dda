/*
 * Shows the given popup menu at the point where the mouse is pressed on an enabled component; the
 * text panel argument is not stored.
 */
package com.gallarel.ui.ccControls;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Context (popup) menu
 */
final class TextEditPopupListener extends MouseAdapter {

	private JPopupMenu popupMenu;

	TextEditPopupListener(final CCTextEdit textEdit, final JPopupMenu popupMenu) {
		super();
		this.popupMenu = popupMenu;
	}

	/**
	 * This reacts to any mouse button press, not only the platform's popup trigger.
	 */
	public final void mousePressed(final MouseEvent event) {
		final Component component = event.getComponent();
		if (component.isEnabled()) {
			this.popupMenu.show(component, event.getX(), event.getY());
		}
	}
}
