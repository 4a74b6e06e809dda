package com.gallarel.dlog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hides the picture dialog when its action fires, without setting its ok flag, so the dialog reads
 * as not accepted.
 */
final class PictureCloseListener implements ActionListener
{
	private AppShowPictureDlg owner;
	
	PictureCloseListener(AppShowPictureDlg owner)
	{
		this.owner = owner;
	}
	/**
	 * Hides the dialog.
	 */
	public final void actionPerformed(ActionEvent event)
	{
		owner.setVisible(false);
	}

}
