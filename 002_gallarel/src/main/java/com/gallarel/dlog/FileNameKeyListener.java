/*
 * After each key release, enables the new-album dialog's OK button only while the file name field
 * is non-empty, spaces included.
 */
package com.gallarel.dlog;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class FileNameKeyListener extends KeyAdapter
{
   private AppNewAlbumDialog dialog;
   FileNameKeyListener(AppNewAlbumDialog dialog)
   {
      this.dialog = dialog;
   }
   public final void keyReleased(KeyEvent e)
   {
      dialog.okButton.setEnabled(dialog.fileNameFld.getText().length() > 0);
   }
}
