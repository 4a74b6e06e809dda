/*
 * Runnable that fills the callback's text edit font list, run on the event thread.
 */
package com.gallarel.ui.ccControls;

final class FontsReadyTask implements Runnable
{
	private FontsReadyCallback callback;
	
	FontsReadyTask(FontsReadyCallback callback)
	{
		this.callback = callback;
	}
	
	@Override
	public final void run()
	{
		callback.edit.populateFontList();
	}
}
