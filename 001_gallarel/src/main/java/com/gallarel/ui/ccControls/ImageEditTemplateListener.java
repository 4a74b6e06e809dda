/*
 * Each action event calls addTemplateBox on the image edit control given at construction; the
 * event is ignored.
 */
package com.gallarel.ui.ccControls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ImageEditTemplateListener implements ActionListener {
    private CCImageEdit edit;
    ImageEditTemplateListener(CCImageEdit edit) {
        this.edit = edit;
    }

  public final void actionPerformed(ActionEvent e) {
    this.edit.addTemplateBox();
  }
}
