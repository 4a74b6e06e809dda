/*
 * Sets the picture dialog's ok flag before hiding it, so code reading ok after the dialog is
 * hidden sees true.
 */
package com.gallarel.dlog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowPictureOkListener implements ActionListener
{
   private AppShowPictureDlg dialog;
   ShowPictureOkListener(AppShowPictureDlg dialog)
   {
      this.dialog = dialog;
   }
   public final void actionPerformed(ActionEvent e)
   {
      dialog.ok = true;
      dialog.setVisible(false);
   }
}
