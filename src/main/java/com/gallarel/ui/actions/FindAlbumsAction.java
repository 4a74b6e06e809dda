/*
 * Lets the user pick a folder, then searches it for albums on a background worker and shows the
 * result. doNonUILogic fills found through findAlbums, and doUIUpdateLogic lists it for a single
 * choice. The picked album is opened by passing its folder path to the commander's doRecent.
 */
package com.gallarel.ui.actions;

import com.gallarel.framework.Builder;
import com.gallarel.model.ProjectUtils;
import com.gallarel.util.Res;
import com.gallarel.util.SwingWorkerVariant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * File > Find Albums: searches a folder the user chooses (and the folders below it) for albums,
 * lists them, and opens the one the user picks.
 */
public class FindAlbumsAction extends ApplicationAction {

	public FindAlbumsAction() {
		super(Res.get("FindAlbumsAction.name"));
	}

	public int doAction() {
		JFileChooser chooser = new JFileChooser(System.getProperty("user.home"));
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		chooser.setDialogTitle(Res.get("FindAlbumsAction.name"));
		// A cancelled chooser returns 2 and starts no search.
		if (chooser.showOpenDialog(Builder.mainDialog.getFrame()) != JFileChooser.APPROVE_OPTION) {
			return 2;
		}
		final File root = chooser.getSelectedFile();
		// The disk walk runs in doNonUILogic, and the dialogs are shown from doUIUpdateLogic.
		new SwingWorkerVariant(Builder.mainDialog.getFrame()) {
			private List<File> found;

			protected void doNonUILogic() {
				found = findAlbums(root);
			}

			protected void doUIUpdateLogic() {
				showAlbums(found);
			}
		}.start();
		return 0;
	}

	/** The album folders in <code>root</code> and below it, in the order found. */
	public static List<File> findAlbums(File root) {
		List<File> albums = new ArrayList<File>();
		collect(root, albums);
		return albums;
	}

	private static void collect(File dir, List<File> albums) {
		// A folder holding the album file counts as an album and its subfolders are not searched,
		// so an album nested inside another is not listed.
		if (new File(dir, ProjectUtils.ALBUM_FILE).isFile()) {
			albums.add(dir);
			return;
		}
		File[] files = dir.listFiles();
		// listFiles gives null for a folder it cannot read, and such a folder is skipped; hidden
		// folders are skipped too.
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isDirectory() && !files[i].isHidden()) {
				collect(files[i], albums);
			}
		}
	}

	private static void showAlbums(List<File> albums) {
		String title = Res.get("FindAlbumsAction.name");
		if (albums.isEmpty()) {
			JOptionPane.showMessageDialog(Builder.mainDialog.getFrame(), Res.get("FindAlbumsAction.none"), title,
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// Each row shows the File's path, and the first row is preselected so that OK picks an
		// album at once.
		JList list = new JList(albums.toArray());
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setSelectedIndex(0);
		list.setVisibleRowCount(12);
		if (JOptionPane.showConfirmDialog(Builder.mainDialog.getFrame(), new JScrollPane(list), title,
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION
				&& list.getSelectedValue() != null) {
			// The album is opened the same way as an entry of the recent list, by its absolute
			// folder path.
			Builder.mainDialog.getCommander().doRecent(((File) list.getSelectedValue()).getAbsolutePath());
		}
	}
}
