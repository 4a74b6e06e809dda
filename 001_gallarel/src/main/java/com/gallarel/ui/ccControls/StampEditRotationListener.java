/*
 * Rotates each selected stamp to the slider's value once the slider is released, keeping the edit
 * control's rotation field in step while it moves.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.framework.Builder;
import com.gallarel.model.PageObject;
import com.gallarel.model.StampObject;
import com.gallarel.ui.undo.Undo_Rotation;

import java.util.List;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class StampEditRotationListener implements ChangeListener {
  private CCStampEdit edit;

    StampEditRotationListener(CCStampEdit edit) {
        this.edit = edit;
    }

  public final void stateChanged(ChangeEvent e) {
    JSlider slider = (JSlider) e.getSource();
    int rotation = slider.getValue();
    // While the edit control's inProcess flag is set, all handling is blocked.
    if (!this.edit.inProcess) {
      this.edit.rotationFld.setText(String.valueOf(rotation));
      if (!slider.getValueIsAdjusting())  {
        for (PageObject pageObj : (List<PageObject>) (List) edit.currObjs) {
          int oldRotation = pageObj.getPropertyValueInt("rotation");
          if (rotation != oldRotation) {
            // Each changed stamp gets one undo edit, saved before setRotation, plus its own
            // render, so two changed stamps take two undo steps.
            Builder.mainDialog.getUndo().postEdit(new Undo_Rotation(pageObj, oldRotation));
            ((StampObject) pageObj).setRotation(rotation);
            pageObj.getParentComponent().redraw = true;
            Builder.mainDialog.getCanvas().render();
            Builder.mainDialog.setProjectDirty();
          }
        }
      }
    }
  }
}
