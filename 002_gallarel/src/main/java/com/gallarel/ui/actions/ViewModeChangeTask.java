/*
 * Refreshes the view-mode panel and sets spreadFlag, which SelectionApplyTask checks before
 * restoring the selection. It then fires a canvas zoom event.
 */
package com.gallarel.ui.actions;

import com.gallarel.event.ProjectEvent.EVENT;
import com.gallarel.framework.AppFrame;
import com.gallarel.framework.Builder;
import com.gallarel.ui.TreeDialog;

final class ViewModeChangeTask implements Runnable
{
	private ViewModeAction action;
	
	ViewModeChangeTask(ViewModeAction action)
	{
		this.action = action;
	}
	
	@Override
	public final void run()
	{
		((TreeDialog) Builder.mainDialog).viewModePanel.updateMode();
        action.spreadFlag = true;
		((AppFrame) Builder.mainDialog).fireProjectEvent(EVENT.CANVAS_ZOOM);
	}
}
