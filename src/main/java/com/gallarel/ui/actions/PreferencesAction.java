/*
 * Shows the preferences dialog over the main frame and waits on its success flag. Only on success
 * are settings saved and the canvas grid set from ProjectCanvas.showGrid, read after saving.
 */
package com.gallarel.ui.actions;

import com.gallarel.dlog.PreferencesDialog;
import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;
import com.gallarel.renderer.ProjectCanvas;
import com.gallarel.util.Res;

/**
 * Edit > Preferences: the preferences dialog; OK saves the settings and applies the grid setting.
 */
public class PreferencesAction extends ApplicationAction {

	public PreferencesAction() {
		this(Res.get("Preferences"));
	}

	public PreferencesAction(String name) {
		super(name);
	}

	public int doAction() {
		MainDialog md = Builder.mainDialog;
		PreferencesDialog dialog = new PreferencesDialog(md.getFrame(), Res.get("AppName"), true);
		dialog.setLocationRelativeTo(md.getFrame());
		dialog.setVisible(true);
		if (dialog.success) {
			dialog.savePreferences();
			md.setGridVisible(ProjectCanvas.showGrid);
		}
		// Disposed on both outcomes, after its fields have been read.
		dialog.dispose();
		return 0;
	}
}
