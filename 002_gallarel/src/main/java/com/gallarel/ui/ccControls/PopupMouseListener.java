package com.gallarel.ui.ccControls;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listener that displays the pop-up menu.
 * 
 */
final class PopupMouseListener extends MouseAdapter {
	private CCTextEdit edit;

	PopupMouseListener(CCTextEdit edit) {
		this.edit = edit;
	}

	/*
	 * Show the color menu.
	 * 
	 * @see java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
	 */
	@Override
	public final void mousePressed(MouseEvent e) {
		// user can open menu only if controls are active
		if (edit.colorBtn.isEnabled()) {
			// The menu opens at the press point relative to the clicked component.
			edit.colorMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}
	
} // end PopupMouseListener
