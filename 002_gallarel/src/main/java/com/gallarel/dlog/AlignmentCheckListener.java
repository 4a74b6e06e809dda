/*
 * Item listener that ignores the event and calls setAlignment on the style dialog it was built
 * with.
 */
package com.gallarel.dlog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class AlignmentCheckListener implements ItemListener
{
   private AppStyleDialog dialog;
   AlignmentCheckListener(AppStyleDialog dialog)
   {
      this.dialog = dialog;
   }
   public final void itemStateChanged(ItemEvent e)
   {
      dialog.setAlignment();
   }
}
