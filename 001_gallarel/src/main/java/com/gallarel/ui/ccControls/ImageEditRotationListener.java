/*
 * Keeps the edit control's rotation field in step with its slider. Once the slider is released, it
 * rotates every selected image whose stored rotation property differs.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.framework.Builder;
import com.gallarel.model.ImageObject;
import com.gallarel.model.PageObject;
import com.gallarel.ui.undo.Undo_Rotation;

import java.util.List;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ImageEditRotationListener implements ChangeListener {
    private CCImageEdit edit;

    ImageEditRotationListener(CCImageEdit edit) {
        this.edit = edit;
    }

  public final void stateChanged(ChangeEvent e) {
    if (!this.edit.inProcess) {
      JSlider slider = (JSlider)e.getSource();
      int rotation = slider.getValue();
      this.edit.rotationFld.setText(String.valueOf(rotation));
      if (!slider.getValueIsAdjusting())  {
        for (PageObject pageObj : (List<PageObject>) (List) edit.currObjs) {
          // The old value is read from the object's "rotation" property and saved for undo before
          // the object is changed.
          int oldRotation = pageObj.getPropertyValueInt("rotation");
          if (rotation != oldRotation) {
            Builder.mainDialog.getUndo().postEdit(new Undo_Rotation(pageObj, oldRotation));
            ((ImageObject)pageObj).adjustRotation(rotation);
            pageObj.getParentComponent().redraw = true;
            // Rendering and the dirty mark run once per changed image, not once per event.
            Builder.mainDialog.getCanvas().render();
            Builder.mainDialog.setProjectDirty();
          }
        }
      }
    }
  }
}
