/*
 * Empties the link editor's audio link field, stops any sound, and then refreshes the button
 * state.
 */
package com.gallarel.dlog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearAudioListener implements ActionListener
{
	/**
	 * The dialog.
	 */
	private AppLinkEditorDialog owner;
	
	
	ClearAudioListener(AppLinkEditorDialog owner)
	{
		this.owner = owner;
	}
	
	/**
	 * Clears the audio link and stops playback.
	 */
	public final void actionPerformed(ActionEvent event)
	{
		owner.audioLinkField.setText("");
		owner.stopSound();
		// This runs last so the button state is computed from the field after it has been cleared.
		owner.setButtonState();
	}

}
