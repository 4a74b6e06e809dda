/*
 * Brings the task's viewerDialog to front when run; it must be non-null.
 */
package com.gallarel.dlog;

final class ViewerToFrontRunnable implements Runnable {

	private PdfViewerTask task;

	ViewerToFrontRunnable(PdfViewerTask task) {
		this.task = task;
	}

	public final void run() {
		task.viewerDialog.toFront();
	}
}
