/*
 * Saves the open album, returning 0 or 1. It first refreshes the page table's button picture. It
 * then saves to the known project file, or asks for a file through save-as when there is none yet.
 * The success of either step decides the result.
 */
package com.gallarel.ui.actions;

import com.gallarel.framework.AppCommander;
import com.gallarel.framework.Builder;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.event.KeyEvent;

/**
 * File > Save: writes the open album into its folder. Returns 0 when saved, 1 otherwise.
 */
public class SaveAlbumAction extends ApplicationAction {

	public SaveAlbumAction() {
		super(Res.get("SaveAlbumAction.name"));
		putValue(SHORT_DESCRIPTION, Res.get("SaveAlbumAction.name"));
		setShortcut(KeyEvent.VK_S);
		putValue(LARGE_ICON_KEY, Utility.injectIcon("TB_saveAlbum"));
	}

	public int doAction() {
		AppCommander commander = Builder.mainDialog.getCommander();
		if (commander.project == null) {
			return 1;
		}
		Builder.mainDialog.getPageTable().savePageButtonImage();
		// An album never saved has no file, so save-as picks one; otherwise the album is written
		// over its own file.
		boolean saved = (commander.projectFile == null) ? commander.doSaveAs() : commander.saveProject();
		return saved ? 0 : 1;
	}
}
