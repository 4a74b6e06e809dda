package com.gallarel.dlog;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
Font properties listener.
*/

final class FontSelectionListener implements ListSelectionListener
{
	private AppStyleDialog dialog;
	
	/**
	*Constructor that copies the containing object reference.
	*/
	
	FontSelectionListener(AppStyleDialog dialog)
	{
		this.dialog = dialog;
	}

	/**
	*Updates the dialog's text font when the font list selection changes.
	*/
	
	public final void valueChanged(ListSelectionEvent event)
	{
		// The adjusting flag is not checked, so this runs for every change, including intermediate
		// ones while a selection is dragged.
		dialog.setTextFont();
	} //valueChanged()
} //FontSelectionListener
