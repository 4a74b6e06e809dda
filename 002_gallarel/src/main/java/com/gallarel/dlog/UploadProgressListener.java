package com.gallarel.dlog;

import com.jscape.inet.sftp.events.SftpAdapter;
import com.jscape.inet.sftp.events.SftpProgressEvent;
import com.jscape.inet.sftp.events.SftpUploadEvent;

/**
 * Listens for progress events uploading files to the server and updates the progress dialog accordingly.
 */
final class UploadProgressListener extends SftpAdapter {

    private HiResUploadWorker owner;

    UploadProgressListener(HiResUploadWorker owner) {
        this.owner = owner;
    }

    /**
     * ongoing tally of bytes of the files already uploaded
     */
    private long bytesUploaded = 0;

    @Override
    public final void upload(SftpUploadEvent event) {
        owner.progressDialog.echoOutput("Uploaded file: " + event.getFilename() + "\n");
        if (HiResUploadWorker.logger.isDebugEnabled()) {
            HiResUploadWorker.logger.debug("Uploaded file: " + event.getFilename());
        }
        // The current bar's maximum is reset to the zip file's length after each finished file,
        // cast to int.
        owner.progressDialog.setCurrentMaximum((int) owner.zipFile.length());
        // Adds the finished file's size to the running total, so later progress events count from
        // there.
        bytesUploaded += event.getFilesize();
    }

    /**
     * This method is called to provide ongoing progress (by byte count).
     *
     * @param event sftp event
     */
    @Override
    public final void progress(SftpProgressEvent event) {
        String output = event.getFilename() + " bytes transferred: " + event.getBytes();
        if (HiResUploadWorker.logger.isDebugEnabled()) {
            HiResUploadWorker.logger.debug(output);
        }
        owner.progressDialog.echoOutput(output + "\n");
        owner.progressDialog.setCurrentLabel(event.getFilename(), "Uploading: ");
        // calc proportion of overall progress given bytes sent so far to total size
        double overallPercentage = (double) (event.getBytes() + bytesUploaded) / owner.totalBytes * 1000;
        // The overall bar is offset by the owner's object count, so upload progress is added on
        // top of that count.
        owner.progressDialog.setOverallValue(owner.objectCount + (int) overallPercentage);
        owner.progressDialog.setCurrentValue((int) event.getBytes());
    }
}
