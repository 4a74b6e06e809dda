/*
 * Forwards every list selection event, including intermediate ones, unchanged to list_valueChanged
 * on the CCLayouts given at construction.
 */
package com.gallarel.ui.ccControls;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class LayoutsSelectionListener implements ListSelectionListener
{
  private CCLayouts layouts;

  LayoutsSelectionListener(CCLayouts l)
  {
    this.layouts = l;
  }

  public final void valueChanged(ListSelectionEvent e)
  {
    layouts.list_valueChanged(e);
  }
}
