/*
 * Calls the owning style dialog's setAlignment on every item state change, ignoring the event, so
 * both selection and deselection lead to the same update.
 */
package com.gallarel.dlog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class AlignmentLeftListener implements ItemListener
{
	private AppStyleDialog owner;
	
	AlignmentLeftListener(AppStyleDialog owner)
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
