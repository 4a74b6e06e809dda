/*
 * On each item state change the owning style dialog's setAlignment is called with no arguments, so
 * the event's selected or deselected state plays no part.
 */
package com.gallarel.dlog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class AlignmentRightListener implements ItemListener
{
	private AppStyleDialog owner;
	
	AlignmentRightListener(AppStyleDialog owner)
	{
		this.owner = owner;
	}
	
	/**
	 * Updates the alignment.
	 */
	public final void itemStateChanged(ItemEvent event)
	{
		owner.setAlignment();
	}

}
