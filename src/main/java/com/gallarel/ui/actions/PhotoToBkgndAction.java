/*
 * Moves the selected photo's picture into its page's background. The photo is deselected and
 * removed, and the removal and the background change are posted inside one undo update, so a
 * single undo reverses both.
 */
package com.gallarel.ui.actions;

import com.gallarel.framework.Builder;
import com.gallarel.model.ImageObject;
import com.gallarel.model.PageObject;
import com.gallarel.model.ProjectComponent;
import com.gallarel.model.ProjectUtils;
import com.gallarel.ui.undo.Undo_RemoveEdit;
import com.gallarel.util.Res;

import java.io.File;

import javax.swing.undo.UndoableEditSupport;

/**
 * Arrange > Background > Use Photo as Background: the selected photo's picture becomes the
 * background of its page and the photo is taken off, as one undoable step.
 */
public class PhotoToBkgndAction extends ApplicationAction {

	public PhotoToBkgndAction() {
		super(Res.get("PhotoToBkgndAction.name"));
		putValue(SHORT_DESCRIPTION, Res.get("PhotoToBkgndAction.name"));
	}

	public int doAction() {
		ProjectComponent pc = PageActionSupport.currentPage();
		PageObject sel = Builder.mainDialog.getCanvas().getSelectedObject();
		// Only an unlocked photo with a picture on the page shown qualifies; otherwise nothing
		// changes.
		if (pc == null || !(sel instanceof ImageObject) || sel.isLocked() || sel.getPropertyValue("fileName") == null
				|| sel.getParentComponent() != pc) {
			return 0;
		}
		File file = ProjectUtils.getObjectFile(pc, sel.getPropertyValue("fileName"));
		UndoableEditSupport undo = Builder.mainDialog.getUndoSupport();
		undo.beginUpdate();
		try {
			Builder.mainDialog.getCanvas().setSelectedObject(null);
			// The returned position goes into the undo edit so undo can restore the photo at the
			// same place among the page's objects.
			int index = pc.removePageObject(sel);
			undo.postEdit(new Undo_RemoveEdit(pc, sel, index));
			BackgroundPictureAction.setBackground(file);
		} finally {
			undo.endUpdate();
		}
		PageActionSupport.changed(pc);
		return 0;
	}
}
