package com.gallarel.ui.actions;

import com.gallarel.model.PageObject;
import com.gallarel.model.ProjectComponent;
import com.gallarel.model.ProjectUtils;
import com.gallarel.model.TextObject;
import com.gallarel.util.ErrorHandler;

import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The clipboard of page objects shared by Cut, Copy, Paste and Paste in Place. It keeps copies,
 * so later changes to the originals do not reach it. Each paste with an offset lands a step
 * further from the copied place, so repeated pastes do not cover each other.
 */
final class PageClipboard {

	/** The distance, in canvas units, between the copies of repeated pastes. */
	static final int OFFSET = 20;

	/**
	 * Shared by all clipboard actions; it is only reached through the synchronized methods.
	 */
	private static final List<PageObject> contents = new ArrayList<PageObject>();

	private static int pasteCount;

	private PageClipboard() {
	}

	/** Puts copies of the objects on the clipboard (in the given order). */
	static synchronized void copy(List<PageObject> objects) {
		contents.clear();
		for (PageObject po : objects) {
			// Clones are stored, so later edits to the originals do not reach the clipboard.
			contents.add(po.clone());
		}
		// A new copy restarts the count, so the first paste after it lands one OFFSET step away.
		pasteCount = 0;
	}

	static synchronized boolean isEmpty() {
		return contents.isEmpty();
	}

	/**
	 * New copies of the clipboard's objects for the page, moved by the paste offset (not moved when
	 * <code>inPlace</code>). They are not added to the page.
	 */
	static synchronized List<PageObject> pasteCopies(ProjectComponent page, boolean inPlace) {
		int shift = 0;
		if (!inPlace) {
			// Example: the third paste after a copy moves the objects by 60 each way. Paste in
			// Place neither moves them nor advances the count.
			pasteCount++;
			shift = OFFSET * pasteCount;
		}
		List<PageObject> copies = new ArrayList<PageObject>();
		for (PageObject po : contents) {
			// The copy is cloned again, so every paste gives independent objects and the clipboard
			// stays unchanged.
			PageObject copy = po.clone();
			// The source page is read before the copy is moved to the new page, because the text
			// file is looked up there.
			ProjectComponent from = po.getParentComponent();
			copy.setParentComponent(page);
			Rectangle b = copy.getBoundary();
			b.translate(shift, shift);
			copy.setBoundary(b);
			// Pasted copies are always unlocked, even when the originals were locked.
			copy.setLocked(false);
			if (copy instanceof TextObject) {
				copyTextFile((TextObject) copy, from, page);
			}
			copies.add(copy);
		}
		return copies;
	}

	/** A text kept in its own file gets a file of its own, so the copies change separately. */
	private static void copyTextFile(TextObject copy, ProjectComponent from, ProjectComponent page) {
		String name = copy.getPropertyValue("fileName");
		// Only a text of type 1 that has a file name gets a file of its own; others keep their
		// value as copied.
		if (name == null || copy.getPropertyValueInt("type") != 1) {
			return;
		}
		File file = ProjectUtils.getObjectFile(from, name);
		if (!file.exists() || ProjectUtils.getCurrentProject(page) == null) {
			return;
		}
		try {
			copy.setPropertyValue("fileName", PageActionSupport.copyToAlbum(page, file));
		} catch (Exception e) {
			ErrorHandler.handleError(e, name);
		}
	}
}
