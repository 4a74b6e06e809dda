package com.gallarel.dlog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
* Listener implementation for updating the text face of the style dialog.
*/

final class FontFaceItemListener implements ItemListener
{
	private AppStyleDialog dialog;
	
	/**
	*Constructor that copies the containing object reference.
	*/
	
	FontFaceItemListener(AppStyleDialog dialog)
	{
		this.dialog = dialog;
	}
	
	/**
	 * Passes on the whole event, so the dialog can tell a selection from a deselection.
	 */
	public final void itemStateChanged(ItemEvent event)
	{
		dialog.setTextFace(event);
	} //itemStateChanged()
} //FontFaceItemListener
