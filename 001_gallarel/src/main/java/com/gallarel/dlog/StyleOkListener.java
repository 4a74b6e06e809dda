package com.gallarel.dlog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * OK listener that marks the style dialog as accepted.
 */
final class StyleOkListener implements ActionListener
{
	private AppStyleDialog owner;
	
	StyleOkListener(AppStyleDialog dialog)
	{
		owner = dialog;
	}
	/**
	 * Accepts and hides the dialog.
	 */
	public final void actionPerformed(ActionEvent event)
	{
		// Set before hiding so the caller sees success when the modal show returns.
		owner.success = true;
		owner.setVisible(false);
	}

}
