/*
 * Forwards the action event unchanged to the background control's toAllBtn_actionPerformed
 * handler, which does the real work.
 */
package com.gallarel.ui.ccControls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BackgroundToAllListener implements ActionListener {
    private CCBackground background;
    BackgroundToAllListener(CCBackground background) {
        this.background = background;
    }


  public final void actionPerformed(ActionEvent e) {
    this.background.toAllBtn_actionPerformed(e);
  }
}
