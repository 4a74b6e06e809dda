/*
 * On a cancel request, flags the upload worker as canceled and unsuccessful, then, only if its
 * thread is still alive, detaches the progress listener and interrupts the thread.
 */
package com.gallarel.dlog;

final class HiResUploadCancelListener implements CancelListener
{
	private HiResUploadWorker worker;
	
	HiResUploadCancelListener(HiResUploadWorker worker)
	{
		this.worker = worker;
	}
	
	public final void cancelRequest(CancelEvent ce)
	{
		worker.markCanceled();
		worker.markUnsuccessful();
		Thread th = worker.getThread();
		
		if (th == null || th.isAlive() == false)
			return;
			
		if (worker.listener != null)
		{
			worker.sftp.removeSftpListener(worker.listener);
			worker.listener = null;
		}
		th.interrupt();
	}
	
}
