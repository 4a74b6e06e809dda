/*
 * Calls start on the starting dialog's album selector when run.
 */
package com.gallarel.dlog;

final class StartTimerRunnable implements Runnable {
	private StartingPointDlg dialog;
	
	StartTimerRunnable(StartingPointDlg dialog){
		this.dialog =dialog;
	}
	
	public final void run() {
		dialog.albumSelector.start();
	}

}
