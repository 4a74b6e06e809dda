/*
 * Follows the embellishment flow, but for stamps. It takes pictures from the stamps folder
 * preference or its default, wraps each in a stamp object and places it with
 * AddEmbellishmentAction.place. The placement offset therefore follows each file's index.
 */
package com.gallarel.ui.actions;

import com.gallarel.model.PageObject;
import com.gallarel.model.ProjectComponent;
import com.gallarel.model.StampObject;
import com.gallarel.util.Prefs;
import com.gallarel.util.Res;
import com.gallarel.util.UsableFileFilter;
import com.gallarel.util.Utility;

import java.io.File;
import java.io.IOException;

/**
 * Insert > Stamp: puts stamps (pictures from the stamps folder) on the page shown.
 */
public class AddStampAction extends ResourceAddAction {

	public AddStampAction() {
		super(Res.get("AddStampAction.name"));
		putValue(SHORT_DESCRIPTION, Res.get("StampGallery.TT"));
		putValue(LARGE_ICON_KEY, Utility.injectIcon("RG_addStamp"));
	}

	protected File[] chooseFiles() {
		String dir = Prefs.getInstance().stampsDir;
		// With no saved stamps folder, use the one below the components folder.
		if (dir == null) {
			dir = Res.get("ComponentsDir") + File.separator + Res.get("StampsDir");
		}
		// Accepts the same picture extensions as embellishments.
		return PageActionSupport.chooseFiles(dir, new UsableFileFilter(AddEmbellishmentAction.PICTURE_TYPES), true);
	}

	protected PageObject createObject(ProjectComponent pc, File file, int index) throws IOException {
		return AddEmbellishmentAction.place(new StampObject(pc), file, index);
	}
}
