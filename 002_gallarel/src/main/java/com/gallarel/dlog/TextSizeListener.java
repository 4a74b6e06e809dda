/*
 * Calls the style dialog's setTextSize for each combo box action except those whose command is
 * comboBoxEdited, which are skipped.
 */
package com.gallarel.dlog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 final class TextSizeListener implements ActionListener
{
   private AppStyleDialog dialog;
   TextSizeListener(AppStyleDialog dialog)
   {
      this.dialog = dialog;
   }
   public final void actionPerformed(ActionEvent e)
   {
      if (!e.getActionCommand().equals("comboBoxEdited")) dialog.setTextSize();
   }
}
