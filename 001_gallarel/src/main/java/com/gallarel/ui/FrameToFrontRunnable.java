/*
 * Raises the Commander's frame to the front; bringToFront queues it with invokeLater.
 */
package com.gallarel.ui;

final class FrameToFrontRunnable implements Runnable {
	private Commander commander;

	FrameToFrontRunnable(Commander commander)		{
		this.commander = commander;
	}

	public final void run()
	{
		commander.frame.toFront();
	}
}
