/*
 * Forwards the action event unchanged to applyBtn_actionPerformed on the finish edit control
 * passed to the constructor.
 */
package com.gallarel.ui.ccControls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FinishEditApplyListener implements ActionListener {
    private CCFinishEdit edit;
    FinishEditApplyListener(CCFinishEdit edit) {
        this.edit = edit;
    }


  public final void actionPerformed(ActionEvent e) {
    this.edit.applyBtn_actionPerformed(e);
  }
}
