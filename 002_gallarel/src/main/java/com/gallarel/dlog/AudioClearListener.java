/*
 * Empties the link editor's audio link field and stops its sound, then refreshes the button state
 * so the buttons see the emptied field.
 */
package com.gallarel.dlog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AudioClearListener implements ActionListener
{
   private AppLinkEditorDialog dialog;
   AudioClearListener(AppLinkEditorDialog dialog)
   {
      this.dialog = dialog;
   }
   public final void actionPerformed(ActionEvent e)
   {
      dialog.audioLinkField.setText("");
      dialog.stopSound();
      dialog.setButtonState();
   }
}
