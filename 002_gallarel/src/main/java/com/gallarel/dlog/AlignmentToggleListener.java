/*
 * Forwards each item event, without the event, to setAlignment on the style dialog passed at
 * construction.
 */
package com.gallarel.dlog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class AlignmentToggleListener implements ItemListener
{
   private AppStyleDialog dialog;
   AlignmentToggleListener(AppStyleDialog dialog)
   {
      this.dialog = dialog;
   }
   public final void itemStateChanged(ItemEvent e)
   {
      dialog.setAlignment();
   }
}
