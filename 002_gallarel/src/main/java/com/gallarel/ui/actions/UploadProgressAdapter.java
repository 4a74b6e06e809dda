/*
 * Forwards SFTP upload events for a worker to its progress dialog and debug log. It turns the
 * bytes sent into the dialog's overall and per-file progress values.
 */
package com.gallarel.ui.actions;

import com.jscape.inet.sftp.events.SftpAdapter;
import com.jscape.inet.sftp.events.SftpProgressEvent;
import com.jscape.inet.sftp.events.SftpUploadEvent;

final class UploadProgressAdapter extends SftpAdapter
{
	/**
	 * Sum of the sizes of files already uploaded; added to each progress event's byte count to
	 * form the running total.
	 */
	private long uploadedBytes = 0;
	private SftpUploadWorker upload;
	
	UploadProgressAdapter(SftpUploadWorker worker)
	{
		upload = worker;
	}

	@Override
	public final void upload(SftpUploadEvent event)
	{
	    upload.progressDialog.echoOutput("Uploaded file: " + event.getFilename() + "\n");
		if(SftpUploadWorker.logger.isDebugEnabled() == true) SftpUploadWorker.logger.debug("Uploaded file: " + event.getFilename());
		upload.progressDialog.setCurrentMaximum((int) upload.zipFile.length());
		uploadedBytes += event.getFilesize();
	}
	
	@Override
	public final void progress(SftpProgressEvent event)
	{
		String msg = event.getFilename() + " bytes transferred: " + event.getBytes();
		if(SftpUploadWorker.logger.isDebugEnabled() == true) SftpUploadWorker.logger.debug(msg);
	    upload.progressDialog.echoOutput(msg + "\n");
		upload.progressDialog.setCurrentLabel(event.getFilename(), "Uploading: ");
		// The running total is divided by the worker's uploadedBytes, scaled to 0..1000 and offset
		// by objectCount; for example, 250 of 1000 bytes adds 250.
		double progress = (double)(event.getBytes() + uploadedBytes)/(double)upload.uploadedBytes;
	    progress *= 1000.0;
	    upload.progressDialog.setOverallValue(upload.objectCount + (int) progress);
	    upload.progressDialog.setCurrentValue((int) event.getBytes());
	}
}
