/*
 * Stops the upload worker when a dialog asks to cancel. If the worker's thread is still alive, it
 * also detaches the SFTP progress listener and then interrupts that thread.
 */
package com.gallarel.ui.actions;

import com.gallarel.dlog.CancelEvent;
import com.gallarel.dlog.CancelListener;

final class CancelRequestListener implements CancelListener
{
	private SftpUploadWorker upload;
    
	CancelRequestListener(SftpUploadWorker worker)
	{
		upload = worker;
	}
	
	@Override
    public final void cancelRequest(CancelEvent event)
    {
		upload.stop(true);
		upload.disableDialog(false);
		Thread thread;
		if((thread = upload.getThread()) != null && thread.isAlive() == true)
		{
				if(upload.sftpListener != null)
				{
					upload.sftp.removeSftpListener(upload.sftpListener);
					upload.sftpListener = null;
				}
				thread.interrupt();
		}
    }
}
