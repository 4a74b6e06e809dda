/*
 * Handles clicks on the preview's four arrow labels, which it tells apart by event source. The
 * right and left arrows turn one page while they stay in bounds. The last and first arrows jump
 * the left page index to pageCount - 1 or -1 and then repaint.
 */
package com.gallarel.book;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ArrowClickListener extends MouseAdapter {

	private AppBookPreviewPanel panel;
	
	ArrowClickListener(AppBookPreviewPanel panel) {
		super();
		
		this.panel = panel;
	}
	
	@Override
	public final void mouseClicked(MouseEvent me) {
        if (me.getSource() == panel.rightArrow) {
            // Turns forward only while the left index is below the last slot.
            if (panel.bookPanel.getLeftPageIndex() < panel.pageCount - 1) {
                panel.bookPanel.nextPage();
            }
        } else if (me.getSource() == panel.leftArrow) {
            // Index -1 is the closed cover, so turning back stops there.
            if (panel.bookPanel.getLeftPageIndex() >= 0) {
                panel.bookPanel.previousPage();
            }
        } else if (me.getSource() == panel.lastPageArrow) {
            panel.bookPanel.setLeftPageIndex(panel.pageCount - 1);
            panel.bookPanel.repaint();
        } else if (me.getSource() == panel.firstPageArrow) {
            panel.bookPanel.setLeftPageIndex(-1);
            panel.bookPanel.repaint();
        }
    }
}
