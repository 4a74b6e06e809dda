/*
 * Fills the album's empty photo frames with photos the user picks. collectFrames walks the
 * unlocked pages depth first to gather the placeholder frames, and doAction pairs them with the
 * chosen files by index. It wraps every changed frame in one undo edit, then marks the album dirty
 * and redraws it.
 */
package com.gallarel.ui.actions;

import com.gallarel.framework.Builder;
import com.gallarel.model.ImageObject;
import com.gallarel.model.PageObject;
import com.gallarel.model.Project;
import com.gallarel.model.ProjectComponent;
import com.gallarel.ui.undo.Undo_ObjectsEdit;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.Res;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Insert > Fast Fill Photos: the photos chosen go, in order, into the empty photo frames of the
 * album, page by page from the first.
 */
public class FastFillPhotosAction extends ApplicationAction {

	public FastFillPhotosAction() {
		super(Res.get("Item_FastFill"));
		putValue(SHORT_DESCRIPTION, Res.get("Item_FastFill"));
	}

	public int doAction() {
		Project project = Builder.mainDialog.getCommander().project;
		if (project == null) {
			return 0;
		}
		List<ImageObject> frames = new ArrayList<ImageObject>();
		collectFrames(project, frames);
		if (frames.isEmpty()) {
			return 0;
		}
		// An empty choice returns 2, the value the other actions use for a cancel.
		File[] files = AddImageAction.choosePhotos(Res.get("Item_FastFill"), false);
		if (files.length == 0) {
			return 2;
		}
		Undo_ObjectsEdit edit = null;
		// Leftover photos or frames are ignored: with 5 photos and 3 frames, only the first 3
		// photos are placed.
		int n = Math.min(files.length, frames.size());
		for (int i = 0; i < n; i++) {
			ImageObject io = frames.get(i);
			// The first frame starts the edit and each later frame joins it, so one undo restores
			// them all; n is at least 1 here, so edit is set before postEdit.
			if (edit == null) {
				edit = new Undo_ObjectsEdit(io, Res.get("Item_FastFill"));
			} else {
				edit.addElement(io);
			}
			try {
				PageActionSupport.setPicture(io, files[i]);
			} catch (IOException e) {
				ErrorHandler.handleError(e, files[i].getName());
			}
			io.getParentComponent().redraw = true;
		}
		Builder.mainDialog.getUndoSupport().postEdit(edit);
		Builder.mainDialog.setProjectDirty();
		Builder.mainDialog.getCanvas().render();
		Builder.mainDialog.getPageTable().redrawAllChangedPageImages(project);
		return 0;
	}

	/** The empty photo frames of unlocked pages, in album and drawing order. */
	static void collectFrames(ProjectComponent pc, List<ImageObject> frames) {
		// Returning here skips a locked component together with all of its subcomponents, since
		// the recursion below is never reached.
		if (pc.isLocked()) {
			return;
		}
		for (PageObject po : pc.getPageObjects()) {
			if (PageActionSupport.isPlaceholder(po)) {
				frames.add((ImageObject) po);
			}
		}
		for (ProjectComponent child : pc.getSubComponents()) {
			collectFrames(child, frames);
		}
	}
}
