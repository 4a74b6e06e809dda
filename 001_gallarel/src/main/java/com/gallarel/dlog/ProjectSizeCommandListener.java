package com.gallarel.dlog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the square shape button's clicks to the panel's handler.
 */
final class ProjectSizeCommandListener implements ActionListener {
    private ChooseProjectSizePanel panel;

    ProjectSizeCommandListener(ChooseProjectSizePanel panel){
    	this.panel = panel;
    }

	public final void actionPerformed(ActionEvent e) {
		 panel.shapeSquareButtonActionPerformed(e);
	}
}
