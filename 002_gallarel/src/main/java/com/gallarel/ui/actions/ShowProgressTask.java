/*
 * Runnable that shows the upload worker's progress dialog when it runs.
 */
package com.gallarel.ui.actions;

final class ShowProgressTask implements Runnable
{
	private SftpUploadWorker upload;
    
	ShowProgressTask(SftpUploadWorker worker)
	{
		upload = worker;
	}
	
	@Override
	public final void run()
	{
		upload.progressDialog.setVisible(true);
	}
}
