package com.gallarel.ui;

import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.AppJpegWizardAction;

import java.awt.Event;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Key listener to handle ctrl-shift-E which runs the JPEG wizard
 * 
 */
final class JpegWizardKeyListener extends KeyAdapter {
    /**
	 * Build a JpegWizardKeyListener for the TreeDialog dialog
	 * 
	 * @param dialog the dialog to associate the KeyStroke to
	 */
	JpegWizardKeyListener(final TreeDialog dialog) {
		// nothing
	}

	/**
	 * @see java.awt.event.KeyAdapter#keyReleased(java.awt.event.KeyEvent)
	 */
	public final void keyReleased(final KeyEvent e) {
		int kc   = e.getKeyCode();
		int mods = e.getModifiers();
		if (kc == KeyEvent.VK_E) {
			// Both Ctrl and Shift must be held; other modifiers held at the same time do not block
			// the action.
			if ((mods & Event.CTRL_MASK) != 0 && (mods & Event.SHIFT_MASK) != 0) {
				ActionFactory.getAction(AppJpegWizardAction.class).doAction();
			}
		}
	}
}
