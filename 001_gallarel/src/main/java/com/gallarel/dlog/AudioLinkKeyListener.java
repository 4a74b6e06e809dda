/*
 * Refreshes the owning link editor dialog's button state on every key release; key presses and
 * typed keys keep the empty KeyAdapter defaults.
 */
package com.gallarel.dlog;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class AudioLinkKeyListener extends KeyAdapter
{
	/**
	 * The dialog.
	 */
	private AppLinkEditorDialog owner;
	
	AudioLinkKeyListener(AppLinkEditorDialog owner)
	{
		super();
		this.owner = owner;
	}

	/**
	 * Updates the button state.
	 */
	public final  void  keyReleased(KeyEvent event)
	{
		owner.setButtonState();
	}

}
