/*
 * Passes each item state change to the owning style dialog's setAlignment; the event is dropped,
 * so selecting and deselecting trigger the same call.
 */
package com.gallarel.dlog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class AlignmentJustifyListener implements ItemListener
 {
	private AppStyleDialog owner;
	
	AlignmentJustifyListener(AppStyleDialog owner)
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
