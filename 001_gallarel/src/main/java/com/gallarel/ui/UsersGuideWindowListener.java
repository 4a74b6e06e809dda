/*
 * When the window is closing, deactivates the worker's viewer if there is one and clears
 * Commander.frame, so doUsersGuide builds a new window next time.
 */
package com.gallarel.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class UsersGuideWindowListener extends
WindowAdapter {
	private UsersGuideWorker worker;

	UsersGuideWindowListener(UsersGuideWorker worker) {
		super();
		this.worker = worker;
	}

	@Override
	public final void windowClosing(WindowEvent e) {
		if (worker.viewer != null) {
			worker.viewer.deactivate();
		}
		worker.commander.frame = null;
	}

}
