/*
 * Copies an opacity slider's value into the edit control's text field while dragging. On release,
 * it applies the value as a fraction to every selected image whose opacity differs. All prior
 * values are gathered into a single undo edit.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.framework.Builder;
import com.gallarel.model.ImageObject;
import com.gallarel.model.PageObject;
import com.gallarel.ui.undo.Undo_OpacityEdit;

import java.util.List;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ImageEditOpacityListener implements ChangeListener {
    private CCImageEdit edit;
    ImageEditOpacityListener(CCImageEdit edit) {
        this.edit = edit;
    }

  public final void stateChanged(ChangeEvent e) {
    if (!this.edit.inProcess) {
      JSlider slider = (JSlider)e.getSource();
      int opacity = slider.getValue();
      this.edit.opacityFld.setText(String.valueOf(opacity));
      if (!slider.getValueIsAdjusting()) {
        // A slider value of 40 becomes 0.4; the exact float comparison below decides which images
        // change.
        float imageOpacity = (float)opacity/100;
        Undo_OpacityEdit undoEdit = null;
        for (PageObject pageObj : (List<PageObject>) (List) edit.currObjs) {
          if (imageOpacity != ((ImageObject)pageObj).opacity) {
            if (undoEdit == null) undoEdit = new Undo_OpacityEdit(pageObj, ((ImageObject)pageObj).opacity);
            else undoEdit.addElement(pageObj, ((ImageObject)pageObj).opacity);
            ((ImageObject)pageObj).setOpacity(imageOpacity);
            pageObj.getParentComponent().redraw = true;
          }
        }
        // A single undo post, render and dirty mark cover the whole selection, and none of them
        // happen when nothing changed.
        if (undoEdit != null) {
          Builder.mainDialog.getUndo().postEdit(undoEdit);
          Builder.mainDialog.getCanvas().render();
          Builder.mainDialog.setProjectDirty();
        }
      }
    }
  }
}
