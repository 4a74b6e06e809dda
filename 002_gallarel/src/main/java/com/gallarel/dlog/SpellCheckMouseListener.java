package com.gallarel.dlog;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
* Listener implementation for pressing mouse down on spelling mistake on text pane of style dialog.
* It shows the spell checker's popup menu for a misspelled word.
*/

final class SpellCheckMouseListener extends MouseAdapter
{
	private AppStyleDialog dialog;
	
	SpellCheckMouseListener(AppStyleDialog dialog)
	{
		this.dialog = dialog;
	}
	
	public final void mousePressed(MouseEvent event)
	{
		dialog.textMousePressed(event);
		
		// Also matches a plain right-button press, because the popup trigger arrives on press on
		// some platforms and on release on others.
		if (event.isPopupTrigger() || (event.getModifiers() == MouseEvent.BUTTON3_MASK))
		{
			Point loc = new Point(event.getX(), event.getY());
			
			if (dialog.textFieldBackgroundChecker.isInMisspelledWord(loc)) 
			{
				JPopupMenu p = dialog.textFieldBackgroundChecker.createPopupMenu(event.getX(), event.getY(), 8, "Ignore All", "Add", "(No suggestions)");
				
				// No popup is shown when the checker returns null.
				if (p == null) 
					return;
				
				p.show(event.getComponent(), event.getX(), event.getY());
			} //if
		} //if
	} //mousePressed()
} //SpellCheckMouseListener
