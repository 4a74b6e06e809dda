/*
 * Passes each list selection event unchanged to list_valueChanged on the layouts control given at
 * construction, which does the handling.
 */
package com.gallarel.ui.ccControls;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class LayoutsSelectionListener implements ListSelectionListener {
     private CCLayouts layouts;
    LayoutsSelectionListener(CCLayouts layouts) {
        this.layouts = layouts;
    }

  public final void valueChanged(ListSelectionEvent e) {
        this.layouts.list_valueChanged(e);
    }
}
