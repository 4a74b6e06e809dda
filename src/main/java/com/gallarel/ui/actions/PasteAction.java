package com.gallarel.ui.actions;

import com.gallarel.framework.Builder;
import com.gallarel.model.PageObject;
import com.gallarel.model.ProjectComponent;
import com.gallarel.ui.undo.Undo_AddEdit;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.undo.UndoableEditSupport;

/**
 * Edit > Paste: puts copies of the clipboard's objects on the page shown, each paste a step
 * further down and right, and selects the pasted object.
 */
public class PasteAction extends ApplicationAction {

	public PasteAction() {
		super(Res.get("PasteAction.name"));
		putValue(SHORT_DESCRIPTION, Res.get("PasteAction.name"));
		setShortcut(KeyEvent.VK_V);
		putValue(LARGE_ICON_KEY, Utility.injectIcon("TB_paste"));
	}

	public int doAction() {
		paste(false);
		return 0;
	}

	/** Pastes the clipboard onto the page shown (at the copied place when inPlace). */
	void paste(boolean inPlace) {
		ProjectComponent pc = PageActionSupport.currentPage();
		if (pc == null || PageClipboard.isEmpty()) {
			return;
		}
		// Taking the copies already advances the paste offset, before anything is added.
		List<PageObject> copies = PageClipboard.pasteCopies(pc, inPlace);
		UndoableEditSupport undo = Builder.mainDialog.getUndoSupport();
		// One update makes the whole paste a single undo step.
		undo.beginUpdate();
		try {
			for (PageObject po : copies) {
				pc.addPageObject(po);
				undo.postEdit(new Undo_AddEdit(pc, po));
			}
		} finally {
			undo.endUpdate();
		}
		PageActionSupport.changed(pc);
		// copies cannot be empty because the clipboard was checked above; the last pasted object
		// is the one selected.
		selectCloneObject(copies.get(copies.size() - 1));
	}
}
