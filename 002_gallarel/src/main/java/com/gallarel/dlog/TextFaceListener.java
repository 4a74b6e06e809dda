/*
 * Unlike the alignment listeners, hands the item event itself to the style dialog's setTextFace.
 */
package com.gallarel.dlog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class TextFaceListener implements ItemListener
{
   private AppStyleDialog dialog;
   TextFaceListener(AppStyleDialog dialog)
   {
      this.dialog = dialog;
   }
   public final void itemStateChanged(ItemEvent e)
   {
      dialog.setTextFace(e);
   }
}
