/*
 * Hides the starting-point dialog once its window-closed event arrives, so isVisible reports false
 * afterwards.
 */
package com.gallarel.dlog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class StartingPointWindowListener extends WindowAdapter {
	private StartingPointDlg dialog;
	
	StartingPointWindowListener(StartingPointDlg dialog){
		this.dialog = dialog;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.WindowAdapter#windowClosed(java.awt.event.WindowEvent)
	 */
	@Override
	public final void windowClosed(WindowEvent e) {
		dialog.setVisible(false);
	}

}
