/*
 * Runnable that lays out the photo gallery's chooser pane content again and then calls
 * popupVisibleAction.
 */
package com.gallarel.ui;

import javax.swing.JComponent;

final class PhotoGalleryRefresher implements Runnable {
	private AppPhotoGallery gallery;
	
	PhotoGalleryRefresher(AppPhotoGallery dispatchTo) {
		gallery = dispatchTo;
	}
	
    // Implementing
	public final void run() {
		final JComponent content = (JComponent)gallery.chooserPane.getContentPane();
		// Invalidate followed by revalidate forces a fresh layout pass.
		content.invalidate();
		content.revalidate();
		gallery.popupVisibleAction();
	}
	
}
