/*
 * Handles a choice from the matte color menu by finding the customColors entry whose fourth field
 * equals the item's text and building a Color from its first three fields as red, green and blue.
 * It stores that color as the dialog's matteColor, passes it to the preview panel's matte object
 * and repaints. A name with no match gives yellow.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.util.Utility;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.JMenuItem;

final class MatteColorMenuListener implements ActionListener
{
	private ImageMatteOptionsDialog optionsDialog;

	MatteColorMenuListener(ImageMatteOptionsDialog b)
	{
		this.optionsDialog = b;
	}

	public final void actionPerformed(ActionEvent ev)
	{
  	String actionCommand = ev.getActionCommand();
  	if (actionCommand.equals("Color"))
    {
			JMenuItem menuItem = (JMenuItem)ev.getSource();
    	String colorName = menuItem.getText();
			// falls back to yellow when no custom color matches
			int colorInt = Color.YELLOW.getRGB();

	  	StringTokenizer colorTokenizer = new StringTokenizer(optionsDialog.imageEdit.customColors, "|");

	  	String color;
	  	String colorToks[];
	  	String toks;
	  	int r,g,b;
	  	Color c;

	  	while (colorTokenizer.hasMoreTokens())
	  	{
	  		color = colorTokenizer.nextToken();
	  		colorToks = Utility.toArray(color);
	  		toks = colorToks[3];
	  		// The search stops at the first entry with that name; fields "128", "64" and "0" give
	  		// Color(128, 64, 0).
	  		if (colorName.contentEquals(toks))
	  		{
	  			// A non-numeric field makes parseInt throw NumberFormatException, and a value
	  			// outside 0 to 255 makes the Color constructor throw IllegalArgumentException.
	  			r = Integer.parseInt(colorToks[0]);
	  			g = Integer.parseInt(colorToks[1]);
	  			b = Integer.parseInt(colorToks[2]);
	  			c = new Color(r, g, b);
	  			colorInt = c.getRGB();
	  			break;
				}
	  		else
	  			colorInt = Color.YELLOW.getRGB();
			}

    	if (colorInt != 0)
    	{
    		// A new opaque Color replaces matteColor, so MatteColorButton paints the new swatch on
    		// the repaint below.
    		optionsDialog.matteColor = new Color(colorInt); 
      	optionsDialog.colorButton.setForeground(optionsDialog.matteColor);
        // The preview panel's matte object also gets the color, so the preview shows the choice.
        optionsDialog.imageEdit.optionsDialog.getPreviewPanel().mo.setMatteColor(optionsDialog.matteColor);
        optionsDialog.repaint();
    	}
    }
	}
}
