package com.gallarel.dlog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * On each action, asks the owning link editor dialog to record a sound through recordSound; the
 * event is not read.
 */
final class RecordSoundListener implements ActionListener
{
	/**
	 * The dialog.
	 */
	private AppLinkEditorDialog owner; 
	
	
	
	RecordSoundListener(AppLinkEditorDialog owner)
	{
		this.owner = owner;
	}
	/**
	 * Records a sound.
	 */
	public final void actionPerformed(ActionEvent event)
	{
		owner.recordSound();
	}

}
