/*
 * Shows a hand cursor while the pointer is over a component and restores the default on exit; the
 * event source is cast, so attach it only to JComponents.
 */
package com.gallarel.dlog;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

final class CursorHoverListener extends MouseAdapter {
    CursorHoverListener(final ChooseProjectSizePanel panel){
    }
	
	@Override
	public final void mouseEntered(MouseEvent e) {
		JComponent source = (JComponent) e.getSource();
		source.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}
	
	@Override
	public final void mouseExited(MouseEvent e) {
		JComponent source = (JComponent) e.getSource();
		source.setCursor(Cursor.getDefaultCursor());
	}
}
