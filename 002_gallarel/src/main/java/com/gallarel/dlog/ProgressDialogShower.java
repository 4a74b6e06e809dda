package com.gallarel.dlog;

/**
 * Displays the progress dialog of the upload worker.
 */
final class ProgressDialogShower implements Runnable {
    private HiResUploadWorker owner;

    ProgressDialogShower(HiResUploadWorker owner) {
        this.owner = owner;
    }

    /**
     * Runs on whichever thread it is posted to; it only makes the owner's progress dialog visible.
     */
    @Override
    public final void run() {
        owner.progressDialog.setVisible(true);
    }
}
