/*
 * Forwards the action event unchanged to the calendar edit control's toAllBtn_actionPerformed
 * handler; only that control reference is held.
 */
package com.gallarel.ui.ccControls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CalendarEditToAllListener implements ActionListener {
    private CCCalendarEdit edit;
    CalendarEditToAllListener(CCCalendarEdit edit) {
        this.edit = edit;
    }

  public final void actionPerformed(ActionEvent e) {
    this.edit.toAllBtn_actionPerformed(e);
  }
}
