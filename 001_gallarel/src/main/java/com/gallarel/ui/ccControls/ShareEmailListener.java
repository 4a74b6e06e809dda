/*
 * Each action event calls doEmailPages on the main dialog's commander; the constructor argument is
 * ignored and no state is kept.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.framework.Builder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShareEmailListener implements ActionListener {
    ShareEmailListener(CCShare share) {
    }

  public final void actionPerformed(ActionEvent e) {
    Builder.mainDialog.getCommander().doEmailPages();
  }
}
