/*
 * Button that paints normally, then fills a 26-by-26 square at 8,8 in the matte dialog's
 * matteColor, which it reads on each paint.
 */
package com.gallarel.dlog;

import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JButton;

final class MatteColorButton extends JButton
{
   private AppMattePropertiesDialog dialog;
   MatteColorButton(AppMattePropertiesDialog dialog, Icon icon)
   {
      super(icon);
      this.dialog = dialog;
   }
   public final void paint(Graphics g)
   {
      super.paint(g);
      g.setColor(dialog.matteColor);
      g.fillRect(8, 8, 26, 26);
   }
}
