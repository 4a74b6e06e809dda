package com.gallarel.ui.actions;

import com.gallarel.framework.Builder;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.event.ActionEvent;
import java.io.File;

/**
 * Arrange > Background > Picture: the picture chosen (or handed by a background gallery as the
 * event's source) becomes the background of the page shown.
 */
public class BackgroundPictureAction extends ApplicationAction {

	public BackgroundPictureAction() {
		super(Res.get("BackgroundPictureAction.name"));
		putValue(SHORT_DESCRIPTION, Res.get("Dir_Custom"));
		putValue(LARGE_ICON_KEY, Utility.injectIcon("TB_backgroundPicture"));
	}

	public void actionPerformed(ActionEvent e) {
		// A File passed as the event's source is set directly, with no file chooser.
		if (e != null && e.getSource() instanceof File) {
			setBackground((File) e.getSource());
		} else {
			doAction();
		}
	}

	public int doAction() {
		if (PageActionSupport.currentPage() == null) {
			return 0;
		}
		File[] files = AddImageAction.choosePhotos(Res.get("BackgroundPictureAction.name"), true);
		// Choosing no file counts as cancel. When several files are chosen, only the first is
		// used.
		if (files.length == 0) {
			return 2;
		}
		setBackground(files[0]);
		return 0;
	}

	/** Makes the picture the background of the page shown, undoably. */
	static void setBackground(File file) {
		// Checked again because the File-source path does not go through doAction's check.
		if (PageActionSupport.currentPage() != null) {
			Builder.mainDialog.getAlbumEditPanel().getCCBackground().setBackground(file.getPath(), false, null);
		}
	}
}
