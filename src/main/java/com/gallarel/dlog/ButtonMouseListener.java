package com.gallarel.dlog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

/**
 * Hover feedback for the flat photo-effect buttons: the button area shows while the mouse is over
 * the button.
 */
public class ButtonMouseListener extends MouseAdapter {

	@Override
	public void mouseEntered(MouseEvent e) {
		// Disabled buttons get no highlight.
		if (e.getSource() instanceof AbstractButton && ((AbstractButton) e.getSource()).isEnabled()) {
			((AbstractButton) e.getSource()).setContentAreaFilled(true);
		}
	}

	@Override
	public void mouseExited(MouseEvent e) {
		// Leaving always clears the fill, so a button disabled while hovered does not stay
		// highlighted.
		if (e.getSource() instanceof AbstractButton) {
			((AbstractButton) e.getSource()).setContentAreaFilled(false);
		}
	}
}
