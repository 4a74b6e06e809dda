package com.gallarel.ui.actions;

import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;
import com.gallarel.model.ProjectUtils;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.Prefs;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * File > Open: opens the album folder the user chooses, closing the open album first. May be run off
 * the event thread (the starting points open through a worker); the dialogs then run on it.
 */
public class OpenAlbumAction extends ApplicationAction {

	public OpenAlbumAction() {
		super(Res.get("OpenAlbumAction.name"));
		putValue(SHORT_DESCRIPTION, Res.get("OpenAlbumAction.name"));
		setShortcut(KeyEvent.VK_O);
		putValue(LARGE_ICON_KEY, Utility.injectIcon("TB_openAlbum"));
	}

	public void actionPerformed(ActionEvent e) {
		// On the event thread the dialogs can run directly. invokeAndWait must not be called from
		// that thread, so it is used only from other threads.
		if (SwingUtilities.isEventDispatchThread()) {
			doAction();
			return;
		}
		try {
			// invokeAndWait blocks the calling worker until the user has chosen, so the open has
			// finished or been given up when actionPerformed returns.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					doAction();
				}
			});
		} catch (Exception ex) {
			ErrorHandler.handleError(ex);
		}
	}

	public int doAction() {
		MainDialog md = Builder.mainDialog;
		File album = chooseAlbum(Res.get("OpenAlbumAction.name"));
		// The album is chosen before the open one is closed, so Cancel leaves the current album
		// open. A close that returns 2 stops the open as well.
		if (album == null || ActionFactory.getAction(CloseAlbumAction.class).doAction() == 2) {
			return 2;
		}
		return md.getCommander().openProject(album) ? 0 : 1;
	}

	/**
	 * Lets the user choose an album folder (or its album file) in the album folder last used.
	 * @return the album folder, or null when cancelled or the choice is no album
	 */
	static File chooseAlbum(String title) {
		MainDialog md = Builder.mainDialog;
		String dir = Prefs.getInstance().currDir;
		JFileChooser chooser = new JFileChooser(dir != null ? dir : ProjectUtils.getDefaultProjectLocation());
		chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		chooser.setDialogTitle(title);
		if (chooser.showOpenDialog(md.getFrame()) != JFileChooser.APPROVE_OPTION) {
			return null;
		}
		File album = chooser.getSelectedFile();
		// Choosing the album file itself counts as choosing its folder.
		if (album.isFile() && ProjectUtils.ALBUM_FILE.equals(album.getName())) {
			album = album.getParentFile();
		}
		// A folder without the album file gets a warning and is not opened.
		if (!new File(album, ProjectUtils.ALBUM_FILE).isFile()) {
			JOptionPane.showMessageDialog(md.getFrame(), Res.format("OpenAlbumAction.notAlbum",
					new Object[] { album.getPath() }), title, JOptionPane.WARNING_MESSAGE);
			return null;
		}
		return album;
	}
}
