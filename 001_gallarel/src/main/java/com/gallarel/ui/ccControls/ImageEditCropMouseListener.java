/*
 * Turns mouse clicks on a fixed pixel grid into crop moves for every selected image. This happens
 * only while the edit control's move button is enabled.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.framework.Builder;
import com.gallarel.model.ImageObject;
import com.gallarel.model.PageObject;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

final class ImageEditCropMouseListener extends MouseAdapter {
    private CCImageEdit edit;

    ImageEditCropMouseListener(CCImageEdit edit) {
        this.edit = edit;
    }

  public final void mouseClicked(MouseEvent e) {
    if (edit.moveBtn.isEnabled()) {
      Point point = e.getPoint();
      // Map the click onto a 3x3 grid of directions (1..9, 5 being the centre)
      int index = 0;
      // Columns x 11-23, 23-33 and 33-45 give 1, 2 and 3; a shared boundary such as x=23 goes to
      // the first matching column.
      if (point.x >= 11 && point.x <= 23) index = 1;
      else if (point.x >= 23 && point.x <= 33) index = 2;
      else if (point.x >= 33 && point.x <= 45) index = 3;
      if (index > 0 && point.y >= 19 && point.y <= 52) {
        // Rows add 0, 3 or 6 for y 19-31, 32-40 and 41-52, so a click at (28, 35) gives 2+3 = 5.
        if (point.y >= 41) index += 6;
        else if (point.y >= 32 && point.y < 41) index += 3;
        // The centre cell 5 is ignored, so a click at (28, 35) moves nothing.
        if (index != 5) {
          for (PageObject pageObj : (List<PageObject>) (List) edit.currObjs) {
            ((ImageObject)pageObj).moveCrop(index);
          }
          ((PageObject)edit.currObjs.get(0)).getParentComponent().redraw = true;
          // Crop moves post no undo edit.
          Builder.mainDialog.getCanvas().render();
          Builder.mainDialog.setProjectDirty();
        }
      }
    }
  }
}
