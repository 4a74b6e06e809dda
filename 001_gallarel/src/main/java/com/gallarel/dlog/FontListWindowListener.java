package com.gallarel.dlog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Each time the window is activated, the font list is scrolled so its selected entry is visible,
 * and focus is then returned to the text pane.
 */
final class FontListWindowListener extends WindowAdapter
{
	private AppStyleDialog owner;
	
	FontListWindowListener(AppStyleDialog owner)
	{
		super();
		this.owner = owner;
	}
	
	public final  void windowActivated(WindowEvent event) 
	{
		
		 int index = owner.fontList.getSelectedIndex();
		 // -1 means no selection, for which getCellBounds gives null, so it is skipped; index 0 is
		 // skipped as well.
		 if(index > 0)
		 {
			owner. fontList.scrollRectToVisible(owner.fontList.getCellBounds(index, index));
		 }
		 
		 owner.jTextPane.requestFocus();
	}

}
