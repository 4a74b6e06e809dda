package com.gallarel.ui.actions;

import com.gallarel.framework.AppCommander;
import com.gallarel.framework.Builder;
import com.gallarel.util.FileUtils;
import com.gallarel.util.Prefs;
import com.gallarel.util.Res;

import java.io.File;

import javax.swing.JOptionPane;

/**
 * File > Delete: deletes an album the user chooses, after asking; the open album is closed first.
 */
public class DeleteAlbumAction extends ApplicationAction {

	public DeleteAlbumAction() {
		super(Res.get("DeleteAlbumAction.name"));
	}

	public int doAction() {
		String title = Res.get("DeleteAlbumAction.name");
		File album = OpenAlbumAction.chooseAlbum(title);
		// No album chosen, or any answer but Yes, is a cancel.
		if (album == null || JOptionPane.showConfirmDialog(Builder.mainDialog.getFrame(),
				Res.format("DeleteAlbumAction.confirm", new Object[] { album.getName() }), title,
				JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION) {
			return 2;
		}
		AppCommander commander = Builder.mainDialog.getCommander();
		// When the album being deleted is open, its changes are dropped without asking and then it
		// is closed.
		if (commander.project != null && album.getAbsoluteFile().equals(commander.projectFile.getAbsoluteFile())) {
			commander.projectDirty = false;
			ActionFactory.getAction(CloseAlbumAction.class).doAction();
		}
		deleteAlbum(album);
		return 0;
	}

	/**
	 * Deletes the album at this path (its folder, or the same name with the bundle suffix) and
	 * drops it from the recent albums.
	 */
	public void deleteAlbum(File album) {
		// Both the path and the path with the bundle suffix are tried. Each is dropped from the
		// recent list whether or not it existed.
		File[] candidates = { album, new File(album.getPath() + Res.get("supported.bundle_ext")) };
		for (File f : candidates) {
			if (f.isDirectory()) {
				FileUtils.deleteDirectoryStructure(f);
			}
			// A failed delete is only logged; the user is not told.
			if (f.exists() && !f.delete()) {
				logger.warn("Cannot delete " + f);
			}
			Prefs.getInstance().removePropertyItem("Recent", f.getAbsolutePath());
		}
	}
}
