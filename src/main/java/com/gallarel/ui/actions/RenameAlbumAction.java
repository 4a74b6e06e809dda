/*
 * Renames the open album's folder within its parent. A name that is empty, unchanged or already
 * taken is refused before anything changes. Otherwise the album is saved, closed and its folder
 * renamed, then reopened from the new folder or, if renaming fails, from the old one. Returns 0 on
 * success, 2 when nothing is done, 1 on failure.
 */
package com.gallarel.ui.actions;

import com.gallarel.framework.AppCommander;
import com.gallarel.framework.Builder;
import com.gallarel.util.Prefs;
import com.gallarel.util.Res;
import com.gallarel.util.ValidCharsDocument;

import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * File > Rename: saves and closes the open album, renames its folder and opens it again.
 */
public class RenameAlbumAction extends ApplicationAction {

	public RenameAlbumAction() {
		super(Res.get("RenameAlbumAction.name"));
	}

	public int doAction() {
		AppCommander commander = Builder.mainDialog.getCommander();
		if (commander.project == null) {
			return 0;
		}
		String title = Res.get("RenameAlbumAction.name");
		JTextField field = new JTextField(new ValidCharsDocument(), commander.project.getName(), 24);
		if (JOptionPane.showConfirmDialog(Builder.mainDialog.getFrame(), new Object[] { Res.get("ProjName"), field },
				title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.OK_OPTION) {
			return 2;
		}
		String name = field.getText().trim();
		File oldFolder = commander.projectFile;
		File newFolder = new File(oldFolder.getParentFile(), name);
		if (name.length() == 0 || newFolder.getName().equals(oldFolder.getName())) {
			return 2;
		}
		if (newFolder.exists()) {
			JOptionPane.showMessageDialog(Builder.mainDialog.getFrame(), Res.get("dlog.AlbumExists"), title,
					JOptionPane.WARNING_MESSAGE);
			return 1;
		}
		// A failed save stops here, before the album is closed or anything renamed, so no unsaved
		// changes are dropped.
		if (ActionFactory.getAction(SaveAlbumAction.class).doAction() != 0) {
			return 1;
		}
		ActionFactory.getAction(CloseAlbumAction.class).doAction();
		if (!renameAlbum(oldFolder, newFolder)) {
			JOptionPane.showMessageDialog(Builder.mainDialog.getFrame(), newFolder.getPath(), title,
					JOptionPane.ERROR_MESSAGE);
			commander.openProject(oldFolder);
			return 1;
		}
		commander.openProject(newFolder);
		return 0;
	}

	/** Renames the album folder and drops the old path from the recent albums. */
	static boolean renameAlbum(File oldFolder, File newFolder) {
		// renameTo reports failure by returning false, and the recent-album entry is then kept
		// because the old path still holds the album.
		if (!oldFolder.renameTo(newFolder)) {
			return false;
		}
		Prefs.getInstance().removePropertyItem("Recent", oldFolder.getAbsolutePath());
		return true;
	}
}
