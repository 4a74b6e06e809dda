package com.gallarel.ui;

import com.gallarel.dlog.StartingPointDlg;
import com.gallarel.framework.Builder;
import com.gallarel.util.SwingWorkerVariant;

import java.awt.Component;

/**
 * This class loads the starting point dialog in the background and then
 * shows it.
 * @see com.gallarel.dlog.StartingPointDlg
 */
final class StartingPointLoader extends SwingWorkerVariant {
	/**
	 * Receives the loaded dialog, which doDNonUILogic builds and doUIUpdateLogic shows.
	 */
	private TreeDialog dialog;
	
	StartingPointLoader(TreeDialog caller, Component parentComp) {
		super(parentComp);
		dialog = caller;
	}
	
    // Overriding
	protected final void doNonUILogic() {
		// load the starting point dialog. 
		dialog.startingPointDialog = new StartingPointDlg(Builder.mainDialog.getFrame());
	}
    // Overriding
	protected final void doUIUpdateLogic() {
		// show Start Point dialog
		dialog.startingPointDialog.setVisible(true);
	}
	
}
