/*
 * Lets the user pick picture files from the embellishments folder, then wraps each one in an
 * embellishment object through the shared resource-add flow. The place helper copies each picture
 * into the album and sets its boundary. The stamp action reuses PICTURE_TYPES and place, so
 * changes to either affect both.
 */
package com.gallarel.ui.actions;

import com.gallarel.model.EmbellishObject;
import com.gallarel.model.PageObject;
import com.gallarel.model.ProjectComponent;
import com.gallarel.renderer.ImageToolKit;
import com.gallarel.util.Prefs;
import com.gallarel.util.Res;
import com.gallarel.util.UsableFileFilter;
import com.gallarel.util.Utility;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;

/**
 * Insert > Embellishment: puts embellishments (pictures from the embellishments folder) on the
 * page shown.
 */
public class AddEmbellishmentAction extends ResourceAddAction {

	/**
	 * Extensions the file filter accepts; the stamp action uses the same list.
	 */
	static final String[] PICTURE_TYPES = {"png", "gif", "jpg", "jpeg", "bmp", "tif", "tiff"};

	public AddEmbellishmentAction() {
		super(Res.get("AddEmbellishmentAction.name"));
		putValue(SHORT_DESCRIPTION, Res.get("AddEmbellishmentAction.name"));
		putValue(LARGE_ICON_KEY, Utility.injectIcon("RG_addEmbellishment"));
	}

	protected File[] chooseFiles() {
		String dir = Prefs.getInstance().embellishmentsDir;
		// With no saved folder preference, use the bundled embellishments folder below the
		// components folder.
		if (dir == null) {
			dir = Res.get("ComponentsDir") + File.separator + Res.get("EmbellishmentsDir");
		}
		return PageActionSupport.chooseFiles(dir, new UsableFileFilter(PICTURE_TYPES), true);
	}

	protected PageObject createObject(ProjectComponent pc, File file, int index) throws IOException {
		return place(new EmbellishObject(pc), file, index);
	}

	/** Gives the object the picture (copied into the album) and a place in the page's middle. */
	static PageObject place(PageObject po, File file, int index) throws IOException {
		// The picture's size is read before it is copied, and a read error propagates as
		// IOException.
		Dimension size = ImageToolKit.getImageSize(file.getPath());
		po.setPropertyValue("fileName", PageActionSupport.copyToAlbum(po.getParentComponent(), file));
		// The offset grows by 20 with each file's index, so the third file (index 2) gets 40 and
		// several added together don't share one spot.
		po.setBoundary(PageActionSupport.centred(size.width, size.height, 0.3, 20 * index));
		return po;
	}
}
