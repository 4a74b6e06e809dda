package com.gallarel.dlog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * On each action, asks the owning link editor dialog to play its linked sound through playSound;
 * the event is not read.
 */
final class PlaySoundListener implements ActionListener
{
	/**
	 * The dialog.
	 */
	private AppLinkEditorDialog owner; 
	
	
	
	PlaySoundListener(AppLinkEditorDialog owner)
	{
		this.owner = owner;
	}
	/**
	 * Plays the linked sound.
	 */
	public final void actionPerformed(ActionEvent event)
	{
		owner.playSound();
	}

}
