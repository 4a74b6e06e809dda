/*
 * Runnable that lays out the photo gallery's chooser pane content again and then calls
 * popupVisibleAction.
 */
package com.gallarel.ui;

import javax.swing.JComponent;

final class PhotoGalleryRevalidator implements Runnable {
	private AppPhotoGallery gallery;
	
	PhotoGalleryRevalidator(AppPhotoGallery dispatchTo) {
		gallery = dispatchTo;
	}
	
	// Implementing
	public final void run() {
		// The cast requires the content pane to be a JComponent for revalidate.
		final JComponent content = (JComponent)gallery.chooserPane.getContentPane();
		content.invalidate();
		content.revalidate();
		gallery.popupVisibleAction();
	}
}
