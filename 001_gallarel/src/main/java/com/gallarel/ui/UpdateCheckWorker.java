/*
 * Launches the updater application named by the Commander.updaterId resource and reports a failed
 * launch. doNonUILogic makes the launch call with a ShutdownCallback for the Commander and keeps
 * any IOException in error. doUIUpdateLogic then passes that error, with a resource message, to
 * the error handler, and does nothing when error is null.
 */
package com.gallarel.ui;

import com.install4j.api.launcher.ApplicationLauncher;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.Res;
import com.gallarel.util.SwingWorkerVariant;

import java.awt.Component;
import java.io.IOException;

final class UpdateCheckWorker extends
SwingWorkerVariant {
	private Commander commander;
	// Error from launching the updater. It will be null if successful.
	private Exception error = null;

	UpdateCheckWorker(Commander commander, Component parent) {
		super(parent);
		this.commander = commander;
	}

	protected final void doNonUILogic() {
		try {

			ApplicationLauncher.launchApplication( Res
					.get("Commander.updaterId"), null, true,
					new ShutdownCallback(commander));

		} catch (IOException ex) {
			error = ex;
		}
	}

	protected final void doUIUpdateLogic() {
		if (error != null)
			ErrorHandler.handleError(error, Res
					.get("Commander.updateMsg.error"));
	}

}
