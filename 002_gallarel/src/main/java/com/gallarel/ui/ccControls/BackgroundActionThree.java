package com.gallarel.ui.ccControls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes an action to the background controls as swatch 3.
 */
final class BackgroundActionThree implements ActionListener {

	private CCBackground background;

	BackgroundActionThree(CCBackground background) {
		this.background = background;
	}

	/*
	 * Pass the action on to the background controls with swatch three.
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent ae) {
		// The 3 tells colorAction which swatch the event is for.
		background.colorAction(ae,3);
	}

} // end class BackgroundActionThree
