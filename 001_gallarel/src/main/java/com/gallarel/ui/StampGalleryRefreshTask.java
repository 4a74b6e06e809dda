/*
 * Runnable queued when a new project is created: it re-lays out the stamp category pane, then
 * reselects the preferred stamps category.
 */
package com.gallarel.ui;

import javax.swing.JComponent;

final class StampGalleryRefreshTask implements Runnable {

    private AppStampGallery gallery;
    
    StampGalleryRefreshTask (AppStampGallery gallery) {
        this.gallery = gallery;
    }
    
    
    public final void run() {
        JComponent contents = (JComponent) gallery.treePane.getContentPane();
        contents.invalidate();
        contents.revalidate();

        // Nothing is selected unless a project is open.
        gallery.popupVisibleAction();
    }

}
