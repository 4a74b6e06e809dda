package com.gallarel.dlog;

import com.blogofbug.utility.ImageUtilities;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.Color;
import java.awt.Font;

/**
 * Builds the about box's credits image. The credits resource is formatted with the application
 * name, split into lines at each colon, and rendered in bold 24-point white Times New Roman with a
 * width of the effects panel minus 40.
 */
final class CreditsRenderer implements Runnable
{
	private AppAboutBox owner;
	
	CreditsRenderer(AppAboutBox owner)
	{
		
		this.owner = owner;
	}
	/**
	 * Renders the credits list into an image for the about box.
	 */
	public final void run()
	{
		String[] credits =Utility.formatRes("dialog.about.credits.list", new Object[]{Res.get("AppName")}).split(":");
		owner.image = ImageUtilities.renderTextToImage(new Font("Times New Roman", Font.BOLD, 24), Color.WHITE, credits, owner.effectsPanel.getWidth() - 40);
	}

}
