/*
 * Asks for one sound file from the current folder, copies it into the album and records it and its
 * name without extension on the section of the page shown. It then marks the project changed and
 * refreshes the toolbars. It returns 0 when done or on error, and 2 when nothing was chosen.
 */
package com.gallarel.ui.actions;

import com.gallarel.framework.Builder;
import com.gallarel.model.ProjectComponent;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.FileUtils;
import com.gallarel.util.Prefs;
import com.gallarel.util.Res;
import com.gallarel.util.UsableFileFilter;
import com.gallarel.util.Utility;

import java.io.File;

/**
 * Insert > Music: the chosen sound file becomes the background music of the section shown
 * (properties "music" and "musicName", as the music panel keeps them).
 */
public class AddMusicAction extends ApplicationAction {

	static final String[] AUDIO_TYPES = {"mp3", "wav", "aif", "aiff", "au", "m4a"};

	public AddMusicAction() {
		super(Res.get("AddMusicAction.name"));
		putValue(SHORT_DESCRIPTION, Res.get("EditPanel_MusicTab"));
		putValue(LARGE_ICON_KEY, Utility.injectIcon("TB_addMusic"));
	}

	public int doAction() {
		ProjectComponent page = PageActionSupport.currentPage();
		if (page == null) {
			return 0;
		}
		// Music belongs to the section holding the page, and a page with no parent takes it
		// itself.
		ProjectComponent owner = page.getParent() == null ? page : page.getParent();
		File[] files = PageActionSupport.chooseFiles(Prefs.getInstance().currDir, new UsableFileFilter(AUDIO_TYPES), false);
		// With no file chosen, return 2, the same value other actions return after Cancel.
		if (files.length == 0 || files[0] == null) {
			return 2;
		}
		try {
			owner.setPropertyValue("music", PageActionSupport.copyToAlbum(owner, files[0]));
			owner.setPropertyValue("musicName", FileUtils.getFileNameExtensionRemoved(files[0].getName()));
		} catch (Exception e) {
			ErrorHandler.handleError(e);
			return 0;
		}
		Builder.mainDialog.setProjectDirty();
		Builder.mainDialog.setToolbarsForSelection();
		return 0;
	}
}
