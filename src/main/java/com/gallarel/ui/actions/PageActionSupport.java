package com.gallarel.ui.actions;

import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;
import com.gallarel.model.ImageObject;
import com.gallarel.model.Page;
import com.gallarel.model.PageObject;
import com.gallarel.model.Project;
import com.gallarel.model.ProjectComponent;
import com.gallarel.model.ProjectUtils;
import com.gallarel.model.TextObject;
import com.gallarel.renderer.ImageToolKit;
import com.gallarel.ui.undo.Undo_AddEdit;
import com.gallarel.util.ErrorHandler;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;

/**
 * What the page actions share: the page they work on, adding an object the way every add does,
 * placing and filling pictures, and the selection they may change.
 */
final class PageActionSupport {

	private PageActionSupport() {
	}

	/** The page shown on the canvas, or null when there is none or it is locked. */
	static ProjectComponent currentPage() {
		MainDialog md = Builder.mainDialog;
		// Before an album is open, any link of this chain may be missing, so each one is checked.
		if (md == null || md.getCommander() == null || md.getCommander().project == null) {
			return null;
		}
		ProjectComponent pc = md.getCanvas().getCurrentRendering();
		// A locked page counts as no page, so page actions never change it.
		return (pc == null || pc.isLocked()) ? null : pc;
	}

	/** The selected objects that are not locked. */
	static List<PageObject> selectedUnlocked() {
		List<PageObject> list = new ArrayList<PageObject>();
		for (PageObject po : Builder.mainDialog.getCanvas().getSelectedObjects()) {
			if (!po.isLocked()) {
				list.add(po);
			}
		}
		return list;
	}

	/**
	 * Puts the object on the page, prepares it, selects it and posts its undo edit; the page is
	 * drawn again and the album marked dirty.
	 */
	static void addObject(ProjectComponent pc, PageObject po) {
		MainDialog md = Builder.mainDialog;
		pc.addPageObject(po);
		if (po instanceof TextObject) {
			// A text that fails to initialise is still added, selected and undoable; the error is
			// only reported.
			try {
				((TextObject) po).init(md.getCanvas());
			} catch (Throwable t) {
				ErrorHandler.handleError(t);
			}
		}
		md.getCanvas().setSelectedObject(po);
		// Inside an update begun by the caller, as in addFiles, this edit joins that one undo
		// step.
		md.getUndoSupport().postEdit(new Undo_AddEdit(pc, po));
		changed(pc);
	}

	/** Marks the page for redraw, the album dirty, and refreshes canvas and commands. */
	static void changed(ProjectComponent pc) {
		MainDialog md = Builder.mainDialog;
		md.setProjectDirty();
		pc.redraw = true;
		md.getCanvas().render();
		md.getPageTable().savePageButtonImage();
		md.setToolbarsForSelection();
	}

	/**
	 * A rectangle of the given proportions, at most the fraction of the page on each side,
	 * centred on the page and moved down and right by <code>shift</code>.
	 */
	static Rectangle centred(int w, int h, double fraction, int shift) {
		Dimension page = Page.getPageSize();
		// Math.max(1, ...) keeps a zero width or height from dividing by zero. Example: on an
		// 800x600 page with fraction 0.5, a 400x100 shape gives scale min(1.0, 3.0) = 1.0, so the
		// result is 400x100 at (200 + shift, 250 + shift).
		double scale = Math.min(page.width * fraction / Math.max(1, w), page.height * fraction / Math.max(1, h));
		// Very thin proportions could round to 0; at least 1 keeps the rectangle non-empty.
		int bw = Math.max(1, (int) Math.round(w * scale));
		int bh = Math.max(1, (int) Math.round(h * scale));
		return new Rectangle((page.width - bw) / 2 + shift, (page.height - bh) / 2 + shift, bw, bh);
	}

	/** Copies the file into the object folder of the album holding pc; returns the copy's name. */
	static String copyToAlbum(ProjectComponent pc, File file) throws IOException {
		Project project = ProjectUtils.getCurrentProject(pc);
		if (project == null) {
			// A missing album is reported as an IOException, so callers handle it like a failed
			// copy.
			throw new IOException("No album for " + file);
		}
		return project.projUtils.copyToObjectFolder(file).getName();
	}

	/**
	 * Gives the photo the picture: copied into the album, with a centred crop window of the
	 * photo's proportions.
	 */
	static void setPicture(ImageObject io, File file) throws IOException {
		Dimension size = ImageToolKit.getImageSize(file.getPath());
		io.setPropertyValue("fileName", copyToAlbum(io.getParentComponent(), file));
		io.setPropertyValueInt("imageWidth", size.width);
		io.setPropertyValueInt("imageHeight", size.height);
		Rectangle b = io.getBoundary();
		// The crop is the largest centred part of the picture with the frame's proportions.
		// Example: a 4000x3000 picture in a 200x200 frame gives scale min(20, 15) = 15, so the
		// crop is 3000x3000 at (500, 0). A frame without area gets no crop.
		if (b.width > 0 && b.height > 0) {
			double scale = Math.min(size.width / (double) b.width, size.height / (double) b.height);
			int cw = Math.max(1, (int) Math.round(b.width * scale));
			int ch = Math.max(1, (int) Math.round(b.height * scale));
			io.setPropertyValueInt("cropX", (size.width - cw) / 2);
			io.setPropertyValueInt("cropY", (size.height - ch) / 2);
			io.setPropertyValueInt("cropW", cw);
			io.setPropertyValueInt("cropH", ch);
		}
		io.clean();
	}

	/** A photo without a picture: a frame laid out for one. */
	static boolean isPlaceholder(PageObject po) {
		// A locked photo never counts as a placeholder.
		return po instanceof ImageObject && po.getPropertyValue("fileName") == null && !po.isLocked();
	}

	/**
	 * Lets the user pick files of the types in a folder; returns them, or none after Cancel.
	 */
	static File[] chooseFiles(String folder, javax.swing.filechooser.FileFilter filter, boolean multiple) {
		JFileChooser chooser = new JFileChooser(folder);
		chooser.setFileFilter(filter);
		chooser.setMultiSelectionEnabled(multiple);
		if (chooser.showOpenDialog(Builder.mainDialog.getFrame()) != JFileChooser.APPROVE_OPTION) {
			// Cancel gives an empty array, never null.
			return new File[0];
		}
		return multiple ? chooser.getSelectedFiles() : new File[] {chooser.getSelectedFile()};
	}
}
