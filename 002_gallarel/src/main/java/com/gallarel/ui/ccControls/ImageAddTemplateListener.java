/*
 * Responds to any action event by calling addTemplateBox on the CCImageEdit it was built with; the
 * event itself is not examined.
 */
package com.gallarel.ui.ccControls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ImageAddTemplateListener implements ActionListener
{
  private CCImageEdit imageEdit;

  ImageAddTemplateListener(CCImageEdit i)
  {
    this.imageEdit = i;
  }

  public final void actionPerformed(ActionEvent e)
  {
    imageEdit.addTemplateBox();
  }
}
