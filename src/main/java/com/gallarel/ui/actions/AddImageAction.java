/*
 * Lets the user choose photos in the thumbnail chooser and adds them through the shared
 * resource-add flow, each as a new image object. If the selected object is a placeholder frame,
 * the first photo fills that frame instead, with its own undo edit. Only the other photos become
 * new objects. Each new object's boundary is set before its picture.
 */
package com.gallarel.ui.actions;

import com.gallarel.dlog.ThumbnailChooser;
import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;
import com.gallarel.model.ImageObject;
import com.gallarel.model.PageObject;
import com.gallarel.model.ProjectComponent;
import com.gallarel.renderer.ImageToolKit;
import com.gallarel.ui.undo.Undo_ObjectsEdit;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;

/**
 * Insert > Photo: puts the photos chosen in the picture chooser on the page shown. When an empty
 * photo frame is selected, the first photo goes into it.
 */
public class AddImageAction extends ResourceAddAction {

	public AddImageAction() {
		super(Res.get("AddImageAction.name"));
		putValue(SHORT_DESCRIPTION, Res.get("AddImageAction.name"));
		putValue(LARGE_ICON_KEY, Utility.injectIcon("RG_addImage"));
	}

	protected File[] chooseFiles() {
		return choosePhotos(Res.get("AddImageAction.name"), false);
	}

	/** The photos chosen in the picture chooser; none after Cancel. */
	static File[] choosePhotos(String title, boolean single) {
		MainDialog md = Builder.mainDialog;
		ThumbnailChooser chooser = md.getDialogManager().getThumbnailChooserDialog(md.getFrame(), title, true, single);
		chooser.setVisible(true);
		// The selection is read after setVisible returns and before dispose releases the dialog.
		File[] files = chooser.getSelectedFiles();
		chooser.dispose();
		return files;
	}

	void addFiles(File[] files) {
		PageObject sel = Builder.mainDialog.getCanvas().getSelectedObject();
		// Example: three files with an empty frame selected; files[0] fills the frame and the
		// other two go on as new objects.
		if (files.length > 0 && PageActionSupport.isPlaceholder(sel)) {
			fillPhoto((ImageObject) sel, files[0]);
			// The rest are copied into an array one shorter; with a single file it becomes empty.
			File[] rest = new File[files.length - 1];
			System.arraycopy(files, 1, rest, 0, rest.length);
			files = rest;
		}
		super.addFiles(files);
	}

	protected PageObject createObject(ProjectComponent pc, File file, int index) throws IOException {
		ImageObject io = new ImageObject(pc);
		Dimension size = ImageToolKit.getImageSize(file.getPath());
		// The offset grows by 20 with each index, as for embellishments, but with 0.5 as the size
		// factor.
		io.setBoundary(PageActionSupport.centred(size.width, size.height, 0.5, 20 * index));
		PageActionSupport.setPicture(io, file);
		return io;
	}

	/** Puts the picture into the photo frame, undoably. */
	static void fillPhoto(ImageObject io, File file) {
		// The edit is made before setPicture and is posted only if that succeeds, so a picture
		// that fails to load leaves no undo entry.
		Undo_ObjectsEdit edit = new Undo_ObjectsEdit(io, Res.get("AddImageAction.name"));
		try {
			PageActionSupport.setPicture(io, file);
		} catch (IOException e) {
			ErrorHandler.handleError(e, file.getName());
			return;
		}
		Builder.mainDialog.getUndoSupport().postEdit(edit);
		PageActionSupport.changed(io.getParentComponent());
	}
}
