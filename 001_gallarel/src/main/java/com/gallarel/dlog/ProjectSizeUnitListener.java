/*
 * Forwards each action event unchanged to the panel's unitsComboActionPerformed, so the panel
 * holds all unit-change logic.
 */
package com.gallarel.dlog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProjectSizeUnitListener implements ActionListener {
	private ChooseProjectSizePanel panel;
	
	ProjectSizeUnitListener(ChooseProjectSizePanel panel){
		this.panel = panel;
	}
	
	public final void actionPerformed(ActionEvent e) {
		panel.unitsComboActionPerformed(e);
	}
}
