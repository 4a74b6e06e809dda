/*
 * Toggles the canvas between single-page and spread view and saves the resulting mode in
 * preferences. Follow-up work is deferred to Swing tasks that receive this action.
 */
package com.gallarel.ui.actions;

import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;
import com.gallarel.renderer.ProjectCanvas;
import com.gallarel.util.Prefs;

import java.util.List;

import javax.swing.Action;
import javax.swing.SwingUtilities;

/**
 * This action changes ProjectCanvas view mode to SPREAD or SINGLE
 */

public class ViewModeAction extends ApplicationAction{
	public ViewModeAction(){
		super("Page Spreads");
		this.putValue(Action.SHORT_DESCRIPTION, "Switch to directory page spread design view");
	}

	boolean spreadFlag;
	List selectedObjects;
	
	public int doAction(){

		MainDialog md = Builder.mainDialog;
		ProjectCanvas canvas = md.getCanvas();
		// The selection is kept in selectedObjects before it is cleared, where the later tasks can
		// reach it through this action.
		selectedObjects = canvas.getSelectedObjects();
		canvas.setSelectedObject(null);
		ProjectCanvas.ViewMode mode = canvas.getViewMode();

		if (mode == ProjectCanvas.ViewMode.SPREAD){
			canvas.setViewMode(ProjectCanvas.ViewMode.SINGLE);
		} else if (md.getPageTable().getJList().getModel().getSize() > 1){
			canvas.setViewMode(ProjectCanvas.ViewMode.SPREAD);
		}
		
		md.getPageTable().getJList().repaint();
		// The mode name is saved even when it did not change.
		Prefs.getInstance().setProperty("PageViewMode",md.getCanvas().getViewMode().toString());
		SwingUtilities.invokeLater(new ViewModeChangeTask(this));
		return 0;
	}
	
	public void updateSelection(){
		SwingUtilities.invokeLater(new SelectionApplyTask(this));
	}
}
