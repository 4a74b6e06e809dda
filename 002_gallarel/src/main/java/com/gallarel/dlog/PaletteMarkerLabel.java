/*
 * Paints a label that draws a white square around the palette cell whose color equals the dialog's
 * text color.
 */
package com.gallarel.dlog;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JLabel;

final class PaletteMarkerLabel extends JLabel
{
	private AppStyleDialog dialog;
	PaletteMarkerLabel(AppStyleDialog dialog)
	{
		super();
		this.dialog=dialog;
	}
	
	public final void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		
		Point location = new Point(-1,-1);
		
		int color = 0xffffff;
		// Keeps only the RGB bits so that alpha does not affect the comparison with the palette
		// entries.
		color = color & dialog.textColor.getRGB();
		for(int i = 0; i < dialog.paletteColors.length; i++)
		{
			for(int j = 0; j < dialog.paletteColors[i].length; j++)
			{
				if(dialog.paletteColors[i][j] == color)
				{
					location.setLocation(j, i);
					// This leaves only the inner loop, so a match in a later row overwrites an
					// earlier one.
					break;
				}
			}
		}

		if(location.x >= 0)
		{
			Color existingColor = g.getColor();
			g.setColor(Color.white);
			// Each cell is 10 pixels square with a 2-pixel left offset, e.g. column 3, row 1 is
			// outlined at (32, 10).
			g.drawRect(location.x*10+2, location.y*10, 10, 10);
			g.setColor(existingColor);
		}
		
	}

}
