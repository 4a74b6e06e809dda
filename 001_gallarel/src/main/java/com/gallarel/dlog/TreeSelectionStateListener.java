package com.gallarel.dlog;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Refreshes the owning link editor dialog's button state on every tree selection change; the event
 * itself is not read.
 */
final class TreeSelectionStateListener implements TreeSelectionListener
{
	/**
	 * The dialog.
	 */
	private AppLinkEditorDialog owner; 
	
	
	
	TreeSelectionStateListener(AppLinkEditorDialog owner)
	{
		this.owner = owner;
	}
	
	/**
	 * Updates the button state.
	 */
	public final void valueChanged(TreeSelectionEvent e)
	{
		owner.setButtonState();
	}

}
