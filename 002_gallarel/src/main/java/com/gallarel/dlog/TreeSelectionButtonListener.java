/*
 * On every tree selection change, including a cleared selection, asks the link editor dialog to
 * refresh its button state.
 */
package com.gallarel.dlog;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

final class TreeSelectionButtonListener implements TreeSelectionListener
{
   private AppLinkEditorDialog dialog;
   TreeSelectionButtonListener(AppLinkEditorDialog dialog)
   {
      this.dialog = dialog;
   }
   public final void valueChanged(TreeSelectionEvent e)
   {
      dialog.setButtonState();
   }
}
