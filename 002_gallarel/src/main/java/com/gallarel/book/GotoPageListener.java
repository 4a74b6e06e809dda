/*
 * Moves the book to the spread chosen in the preview's go-to-page combo box, ignoring changes made
 * while the panel's inEvent flag is set.
 */
package com.gallarel.book;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GotoPageListener implements ActionListener {
	private AppBookPreviewPanel panel;
	
	GotoPageListener(AppBookPreviewPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
        if (!panel.inEvent) {
            int item = panel.gotoPageCB.getSelectedIndex();
            
            // Item i maps to left index 2i - 1: Cover (item 0) gives -1, and item 2 gives 3.
            int index = (item << 1) - 1;
            
            panel.bookPanel.setLeftPageIndex(index);
            panel.bookPanel.repaint();
        }
	}

}
