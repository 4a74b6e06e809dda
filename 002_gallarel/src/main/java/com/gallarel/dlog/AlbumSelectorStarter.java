/*
 * Runnable that starts the dialog's album selector; StartingPointDlg.setVisible runs it on a new
 * thread.
 */
package com.gallarel.dlog;

final class AlbumSelectorStarter implements Runnable {
    private StartingPointDlg dialog;

    AlbumSelectorStarter(StartingPointDlg dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.albumSelector.start();
    }
}
