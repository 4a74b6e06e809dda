package com.gallarel.dlog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Close listener that hides the style dialog without setting success.
 */
final class StyleCloseListener implements ActionListener
{
	private AppStyleDialog owner;
	
	StyleCloseListener(AppStyleDialog owner)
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
