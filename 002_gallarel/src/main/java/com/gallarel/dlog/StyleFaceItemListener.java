package com.gallarel.dlog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
* Listener that passes item changes to the style dialog's text face handler.
*/

final class StyleFaceItemListener implements ItemListener
{
	private AppStyleDialog dialog;
	
	/**
	*Constructor that copies the containing object reference.
	*/
	
	StyleFaceItemListener(AppStyleDialog dialog)
	{
		this.dialog = dialog;
	}
	
	public final void itemStateChanged(ItemEvent event)
	{
		// Passes on the whole event, so the dialog can tell a selection from a deselection.
		dialog.setTextFace(event);
	} //itemStateChanged()
} //StyleFaceItemListener
