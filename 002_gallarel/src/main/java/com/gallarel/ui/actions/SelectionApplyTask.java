/*
 * Once a view-mode change has set spreadFlag, reselects the action's stored page objects and
 * re-renders the canvas. It then empties the stored list, clears the clone selection and resets
 * the flag.
 */
package com.gallarel.ui.actions;

import com.gallarel.framework.Builder;
import com.gallarel.model.PageObject;
import com.gallarel.renderer.ProjectCanvas;

import java.util.List;

final class SelectionApplyTask implements Runnable
{
	private ViewModeAction action;

	SelectionApplyTask(ViewModeAction action)
	{
		this.action = action;
	}

	@Override
	public final void run()
	{
		if(action.spreadFlag == true)
		{		
			if(action.selectedObjects != null)
			{
				ProjectCanvas canvas = Builder.mainDialog.getCanvas();
				for(PageObject object:(List<PageObject>) action.selectedObjects) object.setSelected(true);
				canvas.render();
				action.selectedObjects.clear();
				action.selectCloneObject(null);
			}
			// The flag is reset even when there was no stored selection, so the task acts only
			// once per view-mode change.
			action.spreadFlag = false;
		}
	}
}
