package com.gallarel.dlog;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JLabel;

/**
 * This label paints over the color palette buttons so the selected 
 * color gets an outline.
 */
final class ColorPaletteLabel extends JLabel
{
	/**
	 * The dialog.
	 */
	private AppStyleDialog owner;
	
	/**
	 * Construct.
	 *
	 * @param owner the owner dialog
	 */
	ColorPaletteLabel(AppStyleDialog owner)
	{
		super();
		this.owner = owner;
	}

    /* (non-Javadoc)
     * @see javax.swing.JComponent#paintComponent(Graphics)
     */
    public final void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        Point coord = new Point(-1, -1 );
        // Alpha is masked off because the palette stores plain 0xRRGGBB values.
        int rgb = owner.textColor.getRGB() & 0xFFFFFF;
        for(int i = 0; i < owner.paletteColors.length; i++)
        {
            for(int j = 0; j < owner.paletteColors[i].length; j++)
            {
                // The break leaves only the inner loop, so a colour repeated in a later row wins.
                if(owner.paletteColors[i][j] == rgb)
                {
                    coord.setLocation(j, i);
                    break;
                }
            }
        }
        // When no palette cell matches, coord stays at -1 and no outline is drawn.
        if(coord.x >= 0)
        {
            Color cur = g.getColor();
            g.setColor(Color.white);
            // Cells are 10 pixels square with a 2 pixel left offset; for example column 3, row 1
            // gives an outline at (32, 10).
            g.drawRect(coord.x * 10 + 2, coord.y * 10, 10, 10);
            g.setColor(cur);
        }
    }

}
