/*
 * Applies an opacity slider's value to every embellishment in the edit control's current
 * selection. The prior values are recorded as one undo step. The text field mirrors the slider on
 * every change, but model updates wait until the slider is released.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.framework.Builder;
import com.gallarel.model.EmbellishObject;
import com.gallarel.model.PageObject;
import com.gallarel.ui.undo.Undo_OpacityEdit;

import java.util.List;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class EmbellishOpacityListener implements ChangeListener {
    private CCEmbellishEdit edit;
    EmbellishOpacityListener(CCEmbellishEdit edit) {
        this.edit = edit;
    }

  public final void stateChanged(ChangeEvent e) {
    JSlider slider = (JSlider) e.getSource();
    int opacity = slider.getValue();
    // While the edit control's inProcess flag is set, all handling is suppressed, including the
    // text field update.
    if (!this.edit.inProcess) {
      this.edit.opacityFld.setText(String.valueOf(opacity));
      if (!slider.getValueIsAdjusting()) {
        // A slider value of 75 becomes 0.75.
        float imageOpacity = (float)opacity/100;
        Undo_OpacityEdit undoEdit = null;
        for (PageObject pageObj : (List<PageObject>) (List) edit.currObjs) {
          if (imageOpacity != ((EmbellishObject) pageObj).opacity) {
            // The first changed object creates the edit and later ones join it, so one undo
            // reverts the whole selection.
            if (undoEdit == null) undoEdit = new Undo_OpacityEdit(pageObj, ((EmbellishObject) pageObj).opacity);
            else undoEdit.addElement(pageObj, ((EmbellishObject) pageObj).opacity);
            ((EmbellishObject) pageObj).adjustOpacity(imageOpacity);
            pageObj.getParentComponent().redraw = true;
          }
        }
        // Nothing is posted, rendered or marked dirty when no object's opacity actually changed.
        if (undoEdit != null) {
          Builder.mainDialog.getUndo().postEdit(undoEdit);
          Builder.mainDialog.getCanvas().render();
          Builder.mainDialog.setProjectDirty();
        }
      }
    }
  }
}
