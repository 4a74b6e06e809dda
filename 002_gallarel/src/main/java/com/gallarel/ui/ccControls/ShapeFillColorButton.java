/*
 * Paints the button's icon and then a 26-pixel square at (8, 8) in the shape editor's fillColor,
 * or in black when the editor's currObjs is null.
 */
package com.gallarel.ui.ccControls;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JButton;

final class ShapeFillColorButton extends JButton
{
  private CCShapeEdit shapeEdit;

  ShapeFillColorButton(CCShapeEdit e, Icon icon)
    {
      super(icon);
      this.shapeEdit = e;
    }

  public final void paint(Graphics g)
    {
      super.paint(g);
      Color color;
      
      if (shapeEdit.currObjs != null)
        color = shapeEdit.fillColor;
      else
			  color = Color.BLACK;
      
      g.setColor(color);
	    g.fillRect(8,8, 26,26);
    }
}
