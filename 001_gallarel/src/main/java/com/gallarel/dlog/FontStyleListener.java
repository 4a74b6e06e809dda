/*
 * Hands each item state change, with its event, to the owning style dialog's setTextFace.
 */
package com.gallarel.dlog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class FontStyleListener implements ItemListener
{
	private AppStyleDialog owner;

	FontStyleListener(AppStyleDialog owner)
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
