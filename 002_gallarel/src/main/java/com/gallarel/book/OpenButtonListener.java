/*
 * Passes clicks on the preview's close button to the panel's handleSelection.
 */
package com.gallarel.book;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenButtonListener implements ActionListener {
	private AppBookPreviewPanel panel;
	
	OpenButtonListener(AppBookPreviewPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
    	panel.handleSelection();
    }

}
