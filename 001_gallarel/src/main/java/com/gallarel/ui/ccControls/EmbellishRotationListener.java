/*
 * Applies a rotation slider's value to each selected embellishment once the slider is released.
 * The rotation text field is kept in step during dragging.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.framework.Builder;
import com.gallarel.model.EmbellishObject;
import com.gallarel.model.PageObject;
import com.gallarel.ui.undo.Undo_Rotation;

import java.util.List;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class EmbellishRotationListener implements ChangeListener {
  private CCEmbellishEdit edit;

    EmbellishRotationListener(CCEmbellishEdit edit) {
        this.edit = edit;
    }

  public final void stateChanged(ChangeEvent e) {
    JSlider slider = (JSlider) e.getSource();
    int rotation = slider.getValue();
    if (!this.edit.inProcess) {
      this.edit.rotationFld.setText(String.valueOf(rotation));
      if (!slider.getValueIsAdjusting())  {
        for (PageObject pageObj : (List<PageObject>) (List) edit.currObjs) {
          int oldRotation = pageObj.getPropertyValueInt("rotation");
          // Objects already at this rotation are skipped and get no undo entry.
          if (rotation != oldRotation) {
            // Each changed object posts a separate undo edit, render and dirty mark, so three
            // changed objects give three undo steps.
            Builder.mainDialog.getUndo().postEdit(new Undo_Rotation(pageObj, oldRotation));
            ((EmbellishObject) pageObj).adjustRotation(rotation);
            pageObj.getParentComponent().redraw = true;
            Builder.mainDialog.getCanvas().render();
            Builder.mainDialog.setProjectDirty();
          }
        }
      }
    }
  }
}
