package com.gallarel.ui.actions;

import com.gallarel.framework.AppFrame;
import com.gallarel.framework.Builder;
import com.gallarel.util.Res;

/**
 * View > Restore Canvas / Maximize Canvas: puts the canvas into a window of its own or back into
 * the main window; the menu text names the next step.
 */
public class RestoreCanvasAction extends ApplicationAction {

	public RestoreCanvasAction() {
		super(Res.get("RestoreCanvasAction.name"));
	}

	public int doAction() {
		// The cast requires the main dialog to be an AppFrame.
		AppFrame frame = (AppFrame) Builder.mainDialog;
		boolean maximize = !frame.isCanvasMaximized();
		frame.maximizeCanvas(maximize);
		// After maximizing, the menu offers Restore; after restoring, it offers Maximize.
		putValue(NAME, maximize ? Res.get("RestoreCanvasAction.name") : Res.get("Item_MaximizeCanvas"));
		return 0;
	}
}
