package com.gallarel.dlog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Passes each item state change, with the event itself, to the owning style dialog's setTextFace,
 * which decides what changed.
 */
final class FontFaceCheckListener implements ItemListener
{
	private AppStyleDialog owner;
	
	FontFaceCheckListener(AppStyleDialog owner)
	{
		this.owner = owner;
	}
	
	/**
	 * Updates the text face.
	 */
	public final void itemStateChanged(ItemEvent event)
	{
		owner.setTextFace(event);
	}

}
