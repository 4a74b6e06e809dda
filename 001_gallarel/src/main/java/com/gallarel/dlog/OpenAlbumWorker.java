/*
 * Wraps the open-album action in a SwingWorkerVariant: doNonUILogic fires the action from
 * ActionFactory with the stored event, and doUIUpdateLogic does nothing.
 */
package com.gallarel.dlog;

import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.OpenAlbumAction;
import com.gallarel.util.SwingWorkerVariant;

import java.awt.Component;
import java.awt.event.ActionEvent;

final class OpenAlbumWorker extends SwingWorkerVariant {
	private ActionEvent ae;
	OpenAlbumWorker(StartingPointDlg dialog, Component component, ActionEvent ae) {
		super(component);
		this.ae = ae;
	}

	protected final void doNonUILogic() {
		// kick off open album task
		(ActionFactory.getAction(OpenAlbumAction.class)).actionPerformed(ae);
	}

	protected final void doUIUpdateLogic() {
		
	}
}
