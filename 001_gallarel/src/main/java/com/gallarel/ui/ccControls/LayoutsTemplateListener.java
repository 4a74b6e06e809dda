/*
 * Each action event calls addTemplateBox on the layouts control given at construction; the event
 * itself is not used.
 */
package com.gallarel.ui.ccControls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LayoutsTemplateListener implements ActionListener {
    private CCLayouts layouts;

    LayoutsTemplateListener(CCLayouts layouts) {
        this.layouts = layouts;
    }

  public final void actionPerformed(ActionEvent e) {
    this.layouts.addTemplateBox();
  }
}
