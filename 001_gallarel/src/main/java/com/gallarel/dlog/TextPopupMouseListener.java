/*
 * Forwards every mouse press to the style dialog, then, on a popup trigger over a misspelled word,
 * shows the spelling checker's menu at the click point.
 */
package com.gallarel.dlog;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

final class TextPopupMouseListener extends MouseAdapter
{
	private AppStyleDialog owner;
	
	TextPopupMouseListener(AppStyleDialog owner)
	{
		super();
		this.owner = owner;
	}
	
    /**
     * Shows the spelling popup menu over a misspelled word.
     *
     * @param event
     */
    public final void mousePressed(MouseEvent event)
    {
    	// The dialog sees every press first, whether or not a menu follows.
    	owner.textMousePressed(event);
        // A press whose modifiers are exactly the right button also counts, in case isPopupTrigger
        // is false on press for this platform.
        if (event.isPopupTrigger() || (event.getModifiers() == InputEvent.BUTTON3_MASK))
        {
            Point pt = new Point(event.getX(), event.getY());
            if(owner.textFieldBackgroundChecker.isInMisspelledWord(pt))
            {
                // The menu is built at the click coordinates from 8 and the three menu labels.
                JPopupMenu menu = owner.textFieldBackgroundChecker.createPopupMenu(
                                                    event.getX(), event.getY(),
                                                    8,
                                                    "Ignore All",
                                                    "Add",
                                                    "(No suggestions)");
                // No menu is shown if the checker returns none.
                if(menu == null)
                    return;
    
                menu.show(event.getComponent(), event.getX(), event.getY());
            }
        }
   }

}
