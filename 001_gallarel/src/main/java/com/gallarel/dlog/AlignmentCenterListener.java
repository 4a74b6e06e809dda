/*
 * Relays every item state change, whether select or deselect, to the owning style dialog's
 * setAlignment, which takes no arguments, so the event is never read.
 */
package com.gallarel.dlog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class AlignmentCenterListener implements ItemListener
{
	private AppStyleDialog owner;
	
	AlignmentCenterListener(AppStyleDialog owner)
	{
		this.owner = owner;
	}
	
	/**
	 * Updates the alignment.
	 */
	public final void  itemStateChanged(ItemEvent event)
	{
		owner.setAlignment();
	}

}
