/*
 * Deactivates the task's viewer, if one was created, when closing of the PDF viewer dialog begins,
 * before its dispose-on-close takes effect.
 */
package com.gallarel.dlog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ViewerWindowListener extends WindowAdapter {
	private PdfViewerTask task;

	ViewerWindowListener(PdfViewerTask task) {
		this.task = task;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.WindowAdapter#windowClosing(java.awt.event.WindowEvent)
	 */
	@Override
	public final void windowClosing(WindowEvent e) {
		if (task.viewer != null) {
			task.viewer.deactivate();
		}
	}
}
