package com.gallarel.ui.ccControls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes an action to the background controls as swatch 2.
 */
final class BackgroundActionTwo implements ActionListener {

	private CCBackground background;

	BackgroundActionTwo(CCBackground background) {
		this.background = background;
	}

	/*
	 * Pass the action on to the background controls with swatch two.
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent ae) {
		// The 2 tells colorAction which swatch the event is for.
		background.colorAction(ae,2);
	}
	
} // end class BackgroundActionTwo
