package com.gallarel.dlog;

import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
* Listener implementation to the containing window when the window is activated. 
*/

final class FontListWindowListener extends WindowAdapter
{
	private AppStyleDialog dialog;
	
	/**
	*Constructor that copies the containing object reference.
	*/
	
	FontListWindowListener(AppStyleDialog dialog)
	{
		this.dialog = dialog;
	}

	/**
	*Makes the currently selected item in the font list visible to the user, 
	*if necessary by scrolling the list, and gives the focus to the text
	*pane.
	*/
	
	public final void windowActivated(WindowEvent event)
	{
		int index = dialog.fontList.getSelectedIndex();

		// Scrolls only for a selection after the first row; -1 means nothing is selected.
		if (index > 0)
		{
			Rectangle r = dialog.fontList.getCellBounds(index, index);
			
			dialog.fontList.scrollRectToVisible(r);	
		} //if
		
		// Focus moves to the text pane each time the window is activated.
		dialog.jTextPane.requestFocus();
		
	} //windowActivated()
} //FontListWindowListener
