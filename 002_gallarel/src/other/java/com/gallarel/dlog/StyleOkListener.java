/*
 * Sets the style dialog's success flag before hiding it, so callers checking success after it is
 * hidden see true.
 */
package com.gallarel.dlog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StyleOkListener implements ActionListener
{
   private AppStyleDialog dialog;
   StyleOkListener(AppStyleDialog dialog)
   {
      this.dialog = dialog;
   }
   public final void actionPerformed(ActionEvent e)
   {
      dialog.success = true;
      dialog.setVisible(false);
   }
}
