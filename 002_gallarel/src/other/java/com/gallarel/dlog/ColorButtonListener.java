package com.gallarel.dlog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* Listener class to process color button pressed when user pushes button to select color 
* for text.
*/

final class ColorButtonListener implements ActionListener
{
	private AppStyleDialog dialog;
	
	ColorButtonListener(AppStyleDialog dialog)
	{
		this.dialog = dialog;
	}

	/**
	*Passes the button action to the style dialog.
	*/
	
	public final void actionPerformed(ActionEvent event)
	{
		// Passes the event through unchanged; the style dialog handles the color choice.
		dialog.colorButtonAction(event);
	} //actionPerformed
} //ColorButtonListener
