package com.gallarel.ui.actions;

import com.gallarel.renderer.ProjectCanvas;
import com.gallarel.util.Res;

import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;

/**
 * View > Snap to Grid: objects moved on the canvas snap to the grid. Switching it on shows the
 * grid too, unless the value under SKIP_SHOWGRID_SELECTION_KEY is TRUE.
 */
public class SnapToGridAction extends ApplicationAction {

	/** Value key: TRUE keeps the grid as it is when snapping is switched on. */
	public static final String SKIP_SHOWGRID_SELECTION_KEY = "SkipShowGridSelection";

	public SnapToGridAction() {
		super(Res.get("Item_SnapToGrid"));
	}

	public void actionPerformed(ActionEvent e) {
		boolean snap = (e.getSource() instanceof AbstractButton) ? ((AbstractButton) e.getSource()).isSelected()
				: !ProjectCanvas.snapToGrid;
		snapToGrid(snap);
	}

	public int doAction() {
		snapToGrid(!ProjectCanvas.snapToGrid);
		return 0;
	}

	private void snapToGrid(boolean snap) {
		ProjectCanvas.snapToGrid = snap;
		putValue(SELECTED_KEY, Boolean.valueOf(snap));
		if (snap && !Boolean.TRUE.equals(getValue(SKIP_SHOWGRID_SELECTION_KEY))) {
			((ShowGridAction) ActionFactory.getAction(ShowGridAction.class)).showGrid(true);
		}
	}
}
