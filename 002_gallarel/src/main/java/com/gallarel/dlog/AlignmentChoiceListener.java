/*
 * Calls the style dialog's setAlignment on each item state change and never reads the event
 * itself.
 */
package com.gallarel.dlog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class AlignmentChoiceListener implements ItemListener
{
   private AppStyleDialog dialog;
   AlignmentChoiceListener(AppStyleDialog dialog)
   {
      this.dialog = dialog;
   }
   public final void itemStateChanged(ItemEvent e)
   {
      dialog.setAlignment();
   }
}
