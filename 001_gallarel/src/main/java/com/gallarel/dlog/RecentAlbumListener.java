/*
 * Opens the album picked in the starting dialog's selector through the main dialog's commander; a
 * null selection or a single-space entry is ignored.
 */
package com.gallarel.dlog;

import com.gallarel.framework.Builder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecentAlbumListener implements ActionListener {
	private StartingPointDlg dialog;
	
	RecentAlbumListener(StartingPointDlg dialog){
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e) {
		String selectedAlbum = dialog.albumSelector.getSelectedAlbum();
		
		if(selectedAlbum != null && !selectedAlbum.equals(" ")){
			Builder.mainDialog.getCommander().doRecent(selectedAlbum);
		}
		
	}
}
