package com.gallarel.ui.actions;

import com.gallarel.framework.Builder;
import com.gallarel.model.PageObject;
import com.gallarel.model.ProjectComponent;
import com.gallarel.util.ErrorHandler;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.undo.UndoableEditSupport;

/**
 * Base of the actions that put pictures from files on the page shown. A gallery hands the file
 * as the event's source; a menu or button lets the user choose the files.
 */
abstract class ResourceAddAction extends ApplicationAction {

	ResourceAddAction(String name) {
		super(name);
	}

	public void actionPerformed(ActionEvent e) {
		// A File source comes from a gallery and is added without a dialog; addFiles checks the
		// page itself.
		if (e != null && e.getSource() instanceof File) {
			addFiles(new File[] {(File) e.getSource()});
		} else {
			doAction();
		}
	}

	public int doAction() {
		if (PageActionSupport.currentPage() == null) {
			return 0;
		}
		File[] files = chooseFiles();
		// A null or empty choice counts as Cancel.
		if (files == null || files.length == 0) {
			return 2;
		}
		addFiles(files);
		return 0;
	}

	/** Lets the user choose the files to add; none after Cancel. */
	protected abstract File[] chooseFiles();

	/** The object showing the file, the <code>index</code>-th of those added at once. */
	protected abstract PageObject createObject(ProjectComponent pc, File file, int index) throws IOException;

	/** Adds one object per file to the page shown, as one undoable step. */
	void addFiles(File[] files) {
		ProjectComponent pc = PageActionSupport.currentPage();
		if (pc == null) {
			return;
		}
		UndoableEditSupport undo = Builder.mainDialog.getUndoSupport();
		undo.beginUpdate();
		// One update makes all the files added together a single undo step.
		try {
			for (int i = 0; i < files.length; i++) {
				try {
					PageObject po = createObject(pc, files[i], i);
					// createObject may return null to skip a file.
					if (po != null) {
						PageActionSupport.addObject(pc, po);
					}
				} catch (Exception ex) {
					// A failing file is reported by name, and the remaining files are still added.
					ErrorHandler.handleError(ex, files[i].getName());
				}
			}
		} finally {
			undo.endUpdate();
		}
	}
}
