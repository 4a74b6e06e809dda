package com.gallarel.ui.ccControls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes an action to the background controls as swatch 1.
 */
final class BackgroundActionOne implements ActionListener {
	private CCBackground background;

	BackgroundActionOne(CCBackground background) {
		this.background = background;
	}

	/*
	 * Pass the action on to the background controls with swatch one.
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent ae) {
		// The 1 tells colorAction which swatch the event is for.
		background.colorAction(ae,1);
	}

} // end class BackgroundActionOne
