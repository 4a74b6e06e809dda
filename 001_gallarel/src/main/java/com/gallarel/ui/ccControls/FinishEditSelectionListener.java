/*
 * Forwards each list selection event unchanged to list_valueChanged on the finish edit control
 * passed to the constructor.
 */
package com.gallarel.ui.ccControls;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class FinishEditSelectionListener implements ListSelectionListener {
    private CCFinishEdit edit;
    FinishEditSelectionListener (CCFinishEdit edit) {
        this.edit = edit;
    }


  public final void valueChanged(ListSelectionEvent e) {
    this.edit.list_valueChanged(e);
  }
}
