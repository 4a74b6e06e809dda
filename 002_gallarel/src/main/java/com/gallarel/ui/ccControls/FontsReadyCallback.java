/*
 * When fonts are ready, queues a FontsReadyTask on the Swing event thread so the text edit's font
 * list is filled there.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.util.FontsCallback;

import javax.swing.SwingUtilities;

final class FontsReadyCallback implements FontsCallback
{
	final CCTextEdit edit;
			
	FontsReadyCallback(CCTextEdit edit)
	{
		this.edit = edit;	
	}
	
	@Override
	public final void fontsAreReady()
	{
		SwingUtilities.invokeLater(new FontsReadyTask(this));
	}
}
