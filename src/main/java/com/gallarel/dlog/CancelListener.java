package com.gallarel.dlog;

import java.util.EventListener;

/**
 * Told when the user presses Cancel on a ProgressDialog.
 */
public interface CancelListener extends EventListener {

	/**
	 * Called after Cancel is pressed; e.getSource() is the object that fired it.
	 */
	void cancelRequest(CancelEvent e);
}
