package com.gallarel.ui.actions;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
     * When user clicks 'No' in the prompt if they really want to cancel,  this component event
     * makes sure that we are still alive doing our work if the 'No' option is chosen.
     */
    final class ProgressDialogReopener extends ComponentAdapter {
        private NewAlbumWorker albumTask;

        ProgressDialogReopener(NewAlbumWorker albumTask) {
            this.albumTask = albumTask;
        }

        /**
         * Reshows the dialog when it is hidden while the task is neither canceled nor finished.
         * Once either flag is set, hiding sticks.
         */
        @Override
        public final void componentHidden(ComponentEvent e) {
            if (!albumTask.canceled && !albumTask.finished) {
                albumTask.progressDialog.setVisible(true);
            }
        }
    }
