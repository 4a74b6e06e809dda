/*
 * Mirrors an opacity slider into the edit control's text field during drags. On release, it sets
 * every selected stamp whose opacity differs to the slider value as a fraction.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.framework.Builder;
import com.gallarel.model.PageObject;
import com.gallarel.model.StampObject;
import com.gallarel.ui.undo.Undo_OpacityEdit;

import java.util.List;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class StampEditOpacityListener implements ChangeListener {
    private CCStampEdit edit;
    StampEditOpacityListener(CCStampEdit edit) {
        this.edit = edit;
    }

  public final void stateChanged(ChangeEvent e) {
    JSlider slider = (JSlider) e.getSource();
    int opacity = slider.getValue();
    if (!this.edit.inProcess) {
      this.edit.opacityFld.setText(String.valueOf(opacity));
      if (!slider.getValueIsAdjusting()) {
        float imageOpacity = (float)opacity/100;
        Undo_OpacityEdit undoEdit = null;
        for (PageObject pageObj : (List<PageObject>) (List) edit.currObjs) {
          if (imageOpacity != ((StampObject)pageObj).opacity) {
            // The first differing stamp creates the undo edit and later ones are added to it, so
            // one undo restores the whole selection.
            if (undoEdit == null) undoEdit = new Undo_OpacityEdit(pageObj, ((StampObject)pageObj).opacity);
            else undoEdit.addElement(pageObj, ((StampObject)pageObj).opacity);
            ((StampObject)pageObj).adjustOpacity(imageOpacity);
            pageObj.getParentComponent().redraw = true;
          }
        }
        // Posting, rendering and the dirty mark are skipped when no stamp changed, for example
        // after a release at the current value.
        if (undoEdit != null) {
          Builder.mainDialog.getUndo().postEdit(undoEdit);
          Builder.mainDialog.getCanvas().render();
          Builder.mainDialog.setProjectDirty();
        }
      }
    }
  }
}
