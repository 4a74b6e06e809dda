/*
 * Supplies page images to the book view by translating a spread slot through the preview panel's
 * pageIndex table. The negative markers yield generated endsheet, blank, cover or closing pages.
 * Any other value picks a Page from the component's sub-components, and that Page's "pageimage"
 * file is read from pageLocation. Each load first moves the panel's go-to-page combo box to match
 * the current left page.
 */
package com.gallarel.book;

import com.gallarel.model.Page;
import com.gallarel.model.ProjectComponent;
import com.gallarel.renderer.ImageToolKit;
import com.gallarel.util.ErrorHandler;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;

final class AppBookPanel extends JBookPanel {
	private ProjectComponent component;
	private AppBookPreviewPanel panel;
	
	AppBookPanel(AppBookPreviewPanel panel, ProjectComponent component) {
		super();
		
		this.panel = panel;
		this.component = component;
	}
	
    protected final Image loadPage(int numPage) {
    	int leftIndex = panel.bookPanel.getLeftPageIndex();
    	
        if (panel.gotoPageCB != null) {
            // inEvent makes GotoPageListener ignore this selection change; without it, syncing the
            // combo would jump the book again.
            panel.inEvent = true;
           	// Left index -1 is the closed cover, which is item 0; otherwise item = left/2 + 1, so
           	// left 1 gives item 1 and left 3 gives item 2, the inverse of GotoPageListener.
           	if (leftIndex < 0)
        		panel.gotoPageCB.setSelectedIndex(0);
           	else
           		panel.gotoPageCB.setSelectedIndex(leftIndex/2 + 1);
           	
            panel.inEvent = false;
        }

        if (pageLocation == null) {
            return null;        	
        }

        // negative indexes mark generated pages: -1 endsheet, -2 blank, -3 cover
        if (panel.pageIndex[numPage] == -1)
        	return panel.getEndsheetPage();
        else if (panel.pageIndex[numPage] == -2)
        	return getBlankPage(numPage);
        else if (panel.pageIndex[numPage] == -3)
        	return panel.getCoverPage();
        else if (panel.pageIndex[numPage] == panel.LASTPAGE)
        	return panel.getLastPage();
        
    	// Non-negative entries are indexes into the component's sub-component list.
    	Page page = (Page)component.getSubComponents().get(panel.pageIndex[numPage]);
    	
        String fn = page.getPropertyValue("pageimage");
        
        BufferedImage boughtImage = null;
        try {
            boughtImage = ImageToolKit.loadImage(pageLocation + File.separator + fn, 2, false);
        } catch (final Exception exp) {
        	// A failed load is reported and the method returns null.
        	ErrorHandler.handleError(exp);
        }

        return boughtImage;        
    }

}
