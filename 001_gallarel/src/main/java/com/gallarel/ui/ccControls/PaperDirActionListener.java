/*
 * Forwards the action event to the background panel's bkgndBtn_actionPerformed, together with the
 * directory name from the Dir_Paper resource string.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.util.Res;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PaperDirActionListener implements ActionListener {
	private CCBackground background;

	PaperDirActionListener(final CCBackground background) {
		super();
		this.background = background;
	}

	public final void actionPerformed(final ActionEvent event) {
		this.background.bkgndBtn_actionPerformed(event, Res.get("Dir_Paper"));
	}
}
