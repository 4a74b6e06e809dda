/*
 * Calls addTemplateBox on the CCLayouts given at construction for any action event, without
 * looking at the event's details.
 */
package com.gallarel.ui.ccControls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LayoutsAddTemplateListener implements ActionListener
{
  private CCLayouts layouts;

  LayoutsAddTemplateListener(CCLayouts l)
  {
    this.layouts = l;
  }

  public final void actionPerformed(ActionEvent e)
  {
    layouts.addTemplateBox();
  }
}
