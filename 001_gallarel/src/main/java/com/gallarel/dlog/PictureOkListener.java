package com.gallarel.dlog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Marks the picture dialog as accepted and then hides it.
 */
final class PictureOkListener implements ActionListener
{
	private AppShowPictureDlg owner ;
	
	PictureOkListener(AppShowPictureDlg owner)
	{
		this.owner = owner;
	}
	/**
	 * Accepts and hides the dialog.
	 */
	public final void actionPerformed(ActionEvent event)
	{
		// The flag is set before hiding so that code resumed by the hide already sees the
		// acceptance.
		owner.ok = true;
		owner.setVisible(false);
	}

}
