/*
 * Selects all text in the new-album dialog's file name field each time it gains focus, so typing
 * replaces the name.
 */
package com.gallarel.dlog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class FileNameFocusListener extends FocusAdapter
{
   private AppNewAlbumDialog dialog;
   FileNameFocusListener(AppNewAlbumDialog dialog)
   {
      this.dialog = dialog;
   }
   public final void focusGained(FocusEvent e)
   {
      dialog.fileNameFld.selectAll();
   }
}
