/*
 * Shows the new-album worker's progress dialog; NewAlbumWorker posts it with invokeLater after the
 * dialog exists.
 */
package com.gallarel.ui.actions;

final class ShowDialogRunnable implements Runnable {
        private NewAlbumWorker owner;

        ShowDialogRunnable(NewAlbumWorker owner) {
            this.owner = owner;
        }

        @Override
        public final void run() {
            owner.progressDialog.setVisible(true);
        }
    }
