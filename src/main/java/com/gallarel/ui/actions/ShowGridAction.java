package com.gallarel.ui.actions;

import com.gallarel.framework.Builder;
import com.gallarel.renderer.ProjectCanvas;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;

/**
 * View > Show Grid: shows or hides the grid over the canvas.
 */
public class ShowGridAction extends ApplicationAction {

	public ShowGridAction() {
		super(Res.get("Item_ShowGrid"));
		putValue(SHORT_DESCRIPTION, Res.get("TT_gridShow"));
		putValue(LARGE_ICON_KEY, Utility.injectIcon("TB_showGrid"));
	}

	public void actionPerformed(ActionEvent e) {
		boolean show = (e.getSource() instanceof AbstractButton) ? ((AbstractButton) e.getSource()).isSelected()
				: !ProjectCanvas.showGrid;
		showGrid(show);
	}

	public int doAction() {
		showGrid(!ProjectCanvas.showGrid);
		return 0;
	}

	void showGrid(boolean show) {
		putValue(SELECTED_KEY, Boolean.valueOf(show));
		Builder.mainDialog.setGridVisible(show);
	}
}
