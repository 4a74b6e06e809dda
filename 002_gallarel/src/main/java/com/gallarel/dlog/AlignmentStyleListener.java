/*
 * On every item state change, selected or deselected, calls setAlignment on the style dialog it
 * holds.
 */
package com.gallarel.dlog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class AlignmentStyleListener implements ItemListener
{
   private AppStyleDialog dialog;
   AlignmentStyleListener(AppStyleDialog dialog)
   {
      this.dialog = dialog;
   }
   public final void itemStateChanged(ItemEvent e)
   {
      dialog.setAlignment();
   }
}
