/*
 * Renders the credits text into an image and stores it on the about box, where the scrolling
 * credits effect reads it.
 */
package com.gallarel.dlog;

import com.blogofbug.utility.ImageUtilities;
import com.gallarel.util.Res;

import java.awt.Color;
import java.awt.Font;
import java.text.MessageFormat;

/**
 * Used to build the scrolling image for the about box.
 * 
 */
class ImageRunnable implements Runnable
{
	final AppAboutBox aboutBox;

	ImageRunnable(AppAboutBox b)
	{
		aboutBox = b;
	}

	public void run()
	{
		String copy = MessageFormat.format(Res.get("dialog.about.credits.list"), Res.get("AppName"));
		// Each colon in the formatted credits starts a new line of the image.
		String[] list = copy.split(":");
		// The text is wrapped 40 pixels narrower than the effects panel.
		aboutBox.image = ImageUtilities.renderTextToImage(new Font("Times New Roman", Font.BOLD, 24), Color.WHITE, list, aboutBox.effectsPanel.getWidth() - 40);
	}
}
