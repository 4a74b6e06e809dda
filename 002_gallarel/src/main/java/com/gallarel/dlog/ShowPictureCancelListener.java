/*
 * Hides the picture dialog without touching its ok flag, so the flag keeps whatever value it
 * already had.
 */
package com.gallarel.dlog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowPictureCancelListener implements ActionListener
{
   private AppShowPictureDlg dialog;
   ShowPictureCancelListener(AppShowPictureDlg dialog)
   {
      this.dialog = dialog;
   }
   public final void actionPerformed(ActionEvent e)
   {
      dialog.setVisible(false);
   }
}
