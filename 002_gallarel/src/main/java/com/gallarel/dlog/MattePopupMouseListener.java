/*
 * On mouse press, shows the matte dialog's color menu at the press point in the pressed
 * component's coordinates, but only while the color button is enabled.
 */
package com.gallarel.dlog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MattePopupMouseListener extends MouseAdapter
{
   private AppMattePropertiesDialog dialog;
   MattePopupMouseListener(AppMattePropertiesDialog dialog)
   {
      this.dialog = dialog;
   }
   public final void mousePressed(MouseEvent e)
   {
      if (dialog.colorButton.isEnabled())
      {
         dialog.colorMenu.show(e.getComponent(), e.getX(), e.getY());
      }
   }
}
