/*
 * Removes the background object from the page currently shown on the canvas and records the
 * removal for undo. It then re-renders the canvas and marks the project as changed. The listener
 * keeps no state, and the constructor argument is ignored.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.framework.Builder;
import com.gallarel.model.BackgroundObject;
import com.gallarel.model.Page;
import com.gallarel.model.ProjectComponent;
import com.gallarel.ui.undo.Undo_RemoveEdit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BackgroundDeleteListener implements ActionListener {
    BackgroundDeleteListener(CCBackground background) {
    }

  public final void actionPerformed(ActionEvent e) {
    ProjectComponent currentRendering = Builder.mainDialog.getCanvas().getCurrentRendering();
    BackgroundObject backgroundObject = currentRendering.getBackgroundObject();
    if (backgroundObject != null) {
      int index = currentRendering.getPageObjects().indexOf(backgroundObject);
      currentRendering.removePageObject(index);
      Undo_RemoveEdit undoEdit = new Undo_RemoveEdit(currentRendering, backgroundObject, 0);
      Builder.mainDialog.getUndo().postEdit(undoEdit);
      // Only Page instances get their redraw flag set; other ProjectComponent types are just
      // re-rendered.
      if (currentRendering instanceof Page) ((Page)currentRendering).redraw = true;
      Builder.mainDialog.getCanvas().render();
      Builder.mainDialog.setProjectDirty();
    }
  }
}
