/*
 * On every key release in the component it is attached to, asks the link editor dialog to refresh
 * its button state.
 */
package com.gallarel.dlog;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ButtonStateKeyListener extends KeyAdapter
{
   private AppLinkEditorDialog dialog;
   ButtonStateKeyListener(AppLinkEditorDialog dialog)
   {
      this.dialog = dialog;
   }
   public final void keyReleased(KeyEvent e)
   {
      dialog.setButtonState();
   }
}
