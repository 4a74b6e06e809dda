package com.gallarel.ui.actions;

import com.gallarel.util.Res;

import java.awt.Dimension;

/**
 * Share > Portable Player: every page as a JPEG picture fitting the player's screen (320 x 240),
 * in the chosen folder.
 */
public class IPodWizardAction extends DVDWizardAction {

	public IPodWizardAction() {
		super(Res.get("Item_Share_iPod"), "CP_shareIpod");
	}

	/**
	 * The page pictures are fitted to this size: 320 x 240 pixels.
	 */
	protected Dimension getScreenSize() {
		return new Dimension(320, 240);
	}
}
