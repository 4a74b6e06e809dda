/*
 * Copies the selected non-background objects to the clipboard, then removes only those that are
 * unlocked and on an unlocked page. All removals are posted inside one undo update, so they undo
 * together. Locked objects are still copied but stay where they are.
 */
package com.gallarel.ui.actions;

import com.gallarel.framework.Builder;
import com.gallarel.model.PageObject;
import com.gallarel.model.ProjectComponent;
import com.gallarel.ui.undo.Undo_RemoveEdit;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.undo.UndoableEditSupport;

/**
 * Edit > Cut: puts copies of the selected objects on the clipboard and takes the unlocked ones off
 * their page, as one undoable step.
 */
public class CutAction extends ApplicationAction {

	public CutAction() {
		super(Res.get("CutAction.name"));
		putValue(SHORT_DESCRIPTION, Res.get("CutAction.name"));
		setShortcut(KeyEvent.VK_X);
		putValue(LARGE_ICON_KEY, Utility.injectIcon("TB_cut"));
	}

	public int doAction() {
		List<PageObject> objects = CopyAction.copyable();
		if (objects.isEmpty()) {
			return 0;
		}
		PageClipboard.copy(objects);
		List<PageObject> removable = new ArrayList<PageObject>();
		for (PageObject po : objects) {
			if (!po.isLocked() && !po.getParentComponent().isLocked()) {
				removable.add(po);
			}
		}
		if (removable.isEmpty()) {
			return 0;
		}
		Builder.mainDialog.getCanvas().setSelectedObject(null);
		UndoableEditSupport undo = Builder.mainDialog.getUndoSupport();
		undo.beginUpdate();
		try {
			for (PageObject po : removable) {
				ProjectComponent pc = po.getParentComponent();
				// The index that removePageObject returns is stored in the edit for undo to use.
				int index = pc.removePageObject(po);
				undo.postEdit(new Undo_RemoveEdit(pc, po, index));
				pc.redraw = true;
			}
		} finally {
			undo.endUpdate();
		}
		PageActionSupport.changed(removable.get(0).getParentComponent());
		return 0;
	}
}
