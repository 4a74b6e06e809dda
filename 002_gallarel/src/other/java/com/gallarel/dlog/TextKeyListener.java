package com.gallarel.dlog;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
* Listener implementation of text entry to handle input into the editor part of the dialog.
*/

final class TextKeyListener extends KeyAdapter 
{
	private AppStyleDialog dialog;
	
	TextKeyListener(AppStyleDialog dialog)
	{
		this.dialog = dialog;
	}

	/**
	 * Both key releases and key presses go to the style dialog's own handlers.
	 */
	public final void keyReleased(KeyEvent event)
	{
		dialog.textKeyReleased(event);	
	} //keyReleased()
	
	public final void keyPressed(KeyEvent event)
	{
		dialog.textKeyPressed(event);	
	} //keyPressed()
} //TextKeyListener class
