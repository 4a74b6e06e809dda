/*
 * Hands each action event unchanged to the new-album dialog's okBtn_actionPerformed; the dialog
 * reference is its only state.
 */
package com.gallarel.dlog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 final class OkButtonListener implements ActionListener
{
   private AppNewAlbumDialog dialog;
   OkButtonListener(AppNewAlbumDialog dialog)
   {
      this.dialog = dialog;
   }
   public final void actionPerformed(ActionEvent e)
   {
      dialog.okBtn_actionPerformed(e);
   }
}
