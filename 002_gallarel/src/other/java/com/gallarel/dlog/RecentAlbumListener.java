/*
 * Opens the album chosen in the starting dialog's selector through the main dialog's commander.
 * The path " " marks the blank placeholder albums StartingPointDlg adds, so picking one does
 * nothing.
 */
package com.gallarel.dlog;

import com.gallarel.framework.Builder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecentAlbumListener implements ActionListener {
    private StartingPointDlg dialog;

    RecentAlbumListener(StartingPointDlg dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        String path = dialog.albumSelector.getSelectedAlbum();
        if (path != null && !path.equals(" ")) {
            Builder.mainDialog.getCommander().doRecent(path);
        }
    }
}
