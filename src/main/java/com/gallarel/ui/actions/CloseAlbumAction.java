package com.gallarel.ui.actions;

import com.gallarel.framework.AppCommander;
import com.gallarel.framework.Builder;
import com.gallarel.util.Res;

/**
 * File > Close: closes the open album, asking first to save it when it has changes.
 * Returns 2 when the user cancelled, so callers that close before opening another album stop.
 */
public class CloseAlbumAction extends ApplicationAction {

	public CloseAlbumAction() {
		super(Res.get("Close"));
	}

	public int doAction() {
		AppCommander commander = Builder.mainDialog.getCommander();
		// With no album open, the action counts as done, not as cancelled.
		if (commander.project == null) {
			return 0;
		}
		// When confirmClose refuses, the album stays open and 2 is returned.
		if (!commander.confirmClose()) {
			return 2;
		}
		commander.closeProject();
		Builder.mainDialog.getCanvas().render(null);
		Builder.mainDialog.setCommandStates();
		return 0;
	}
}
