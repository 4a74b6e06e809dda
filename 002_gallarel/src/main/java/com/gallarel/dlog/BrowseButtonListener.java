/*
 * Passes each action event unchanged to the new-album dialog's browseBtn_actionPerformed and keeps
 * only that dialog reference.
 */
package com.gallarel.dlog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BrowseButtonListener implements ActionListener
{
   private AppNewAlbumDialog dialog;
   BrowseButtonListener(AppNewAlbumDialog dialog)
   {
      this.dialog = dialog;
   }
   public final void actionPerformed(ActionEvent e)
   {
      dialog.browseBtn_actionPerformed(e);
   }
}
