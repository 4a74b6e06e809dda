/*
 * Applies an opacity slider's value to every selected shape once the slider is released, keeping
 * the edit control's text field in step during drags. All shapes changed in one release share a
 * single undo edit holding their previous opacities.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.framework.Builder;
import com.gallarel.model.PageObject;
import com.gallarel.model.ShapeObject;
import com.gallarel.ui.undo.Undo_OpacityEdit;

import java.util.List;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ShapeEditOpacityListener implements ChangeListener {
    private CCShapeEdit edit;
    ShapeEditOpacityListener(CCShapeEdit edit) {
        this.edit = edit;
    }

  public final void stateChanged(ChangeEvent e) {
    JSlider slider = (JSlider) e.getSource();
    int opacity = slider.getValue();
    // While the edit control's inProcess flag is set, the event is ignored entirely, text field
    // included.
    if (!this.edit.inProcess) {
      this.edit.opacityFld.setText(String.valueOf(opacity));
      if (!slider.getValueIsAdjusting()) {
        // For example, slider 20 gives 0.2, which is compared against each shape's getOpacity
        // value.
        float imageOpacity = (float)opacity/100;
        Undo_OpacityEdit undoEdit = null;
        for (PageObject pageObj : (List<PageObject>) (List) edit.currObjs) {
          if (imageOpacity != ((ShapeObject) pageObj).getOpacity()) {
            if (undoEdit == null) undoEdit = new Undo_OpacityEdit(pageObj, ((ShapeObject) pageObj).getOpacity());
            else undoEdit.addElement(pageObj, ((ShapeObject) pageObj).getOpacity());
            ((ShapeObject) pageObj).adjustOpacity(imageOpacity);
            pageObj.getParentComponent().redraw = true;
          }
        }
        if (undoEdit != null) {
          Builder.mainDialog.getUndo().postEdit(undoEdit);
          Builder.mainDialog.getCanvas().render();
          Builder.mainDialog.setProjectDirty();
        }
      }
    }
  }
}
