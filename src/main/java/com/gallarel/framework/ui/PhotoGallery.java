package com.gallarel.framework.ui;

import com.gallarel.framework.MainDialog;
import com.gallarel.ui.actions.AddImageAction;
import com.gallarel.util.Prefs;

import java.io.File;

import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * Thumbnails of the pictures in a folder of the user's (preference "imageDir"). The folder is
 * chosen with <code>chooser</code> when the subclass builds one.
 */
public class PhotoGallery extends GalleryPanel {

	/** The folder chooser; null until the subclass builds it. */
	public JFileChooser chooser;

	protected PhotoList photoList;

	public PhotoGallery(MainDialog app, String title) {
		super(app, title);
	}

	@Override
	protected JComponent createCenter() {
		photoList = new PhotoList();
		// The base class's list field refers to the same PhotoList, so GalleryPanel code works on
		// the thumbnails.
		list = photoList;
		installChooser(photoList);
		return createPhotoListPane(photoList);
	}

	protected JComponent createPhotoListPane(PhotoList l) {
		return createListPane(l);
	}

	/** Lists the chooser's folder, else the folder last used. */
	@Override
	protected void openItems() {
		// Uses the chooser's folder once a subclass has built a chooser; until then it uses the
		// folder stored in the preferences.
		File dir = chooser != null ? chooser.getCurrentDirectory() : new File(Prefs.getInstance().imageDir);
		if (dir == null) {
			return;
		}
		// Keeps the folder both in the preference field and as the ImageDir property.
		Prefs.getInstance().imageDir = dir.getPath();
		Prefs.getInstance().setProperty("ImageDir", dir.getPath());
		photoList.handleImageDirChange(dir.getPath());
	}

	@Override
	protected Class<?> getAddAction() {
		return AddImageAction.class;
	}
}
