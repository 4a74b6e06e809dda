package com.gallarel.dlog;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards both key press and key release in the text pane to the dialog.
 */
final class TextKeyListener extends KeyAdapter
{
	private AppStyleDialog owner;
	
	TextKeyListener(AppStyleDialog owner)
	{
		super();
		this.owner = owner;
	}
	
	/**
	 * Forwards the key release to the dialog.
	 */
	public final  void keyReleased(KeyEvent event)
	{
		owner.textKeyReleased(event);
	}
	
	 /**
	 * Forwards the key press to the dialog.
	 */
	public final void keyPressed(KeyEvent event)
     {
     	owner.textKeyPressed(event);
     }

}
