package com.gallarel.dlog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Let the user dismiss the dialog.
 */
final class AboutMouseListener extends MouseAdapter
{
	/**
	 * The dialog.
	 */
	private AppAboutBox owner;
	
	/**
	 * Construct.
	 *
	 * @param owner the owner dialog
	 */
	AboutMouseListener(AppAboutBox owner)
	{
		super();
		this.owner  = owner;
	}
	
    /**
     * Hides the dialog.
     *
     * @param event
     */
    public final void mouseReleased(MouseEvent event)
    {
        owner.setVisible(false);
    }

}
