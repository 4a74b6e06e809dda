package com.gallarel.dlog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Colour button listener that forwards the event to the style dialog.
 */
final class ColorButtonListener implements ActionListener
{
	private AppStyleDialog owner;
	
	ColorButtonListener(AppStyleDialog owner)
	{
		this.owner = owner;
	}

	/**
	 * Forwards the color button action to the dialog.
	 */
	public final void actionPerformed(ActionEvent event)
	{
		owner.colorButtonAction( event);
	}

}
