/*
 * A button that paints its icon as usual and then fills a 26-pixel square at (8, 8) with the
 * dialog's current matteColor.
 */
package com.gallarel.ui.ccControls;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JButton;

final class MatteColorButton extends JButton 
{
	private ImageMatteOptionsDialog optionsDialog;

	MatteColorButton(ImageMatteOptionsDialog oDlog, Icon icon)
	{
		super(icon);
		this.optionsDialog = oDlog;
	}

	public final void paint(Graphics g)
  {
		// The swatch is drawn after super.paint so that it sits on top of the icon.
		super.paint(g);
		Color color = optionsDialog.matteColor;
    g.setColor(color);
    g.fillRect(8,8, 26,26);
  }
}
