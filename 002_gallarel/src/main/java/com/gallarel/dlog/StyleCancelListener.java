/*
 * Hides the style dialog without setting success, unlike the OK listener, so callers see no
 * confirmation.
 */
package com.gallarel.dlog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 final class StyleCancelListener implements ActionListener
{
   private AppStyleDialog dialog;
   StyleCancelListener(AppStyleDialog dialog)
   {
      this.dialog = dialog;
   }
   public final void actionPerformed(ActionEvent e)
   {
      dialog.setVisible(false);
   }
}
