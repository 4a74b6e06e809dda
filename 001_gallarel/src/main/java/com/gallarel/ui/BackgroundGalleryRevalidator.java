/*
 * Runnable that lays out the background gallery's tree pane content again and then calls
 * popupVisibleAction.
 */
package com.gallarel.ui;

import javax.swing.JComponent;

final class BackgroundGalleryRevalidator implements Runnable {
	private AppBackgroundGallery gallery;
	
	BackgroundGalleryRevalidator(AppBackgroundGallery dispatchTo) {
		gallery = dispatchTo;
	}
	
	// Implementing
	public final void run() {
		// The cast requires the content pane to be a JComponent, since revalidate is a JComponent
		// method.
		final JComponent content = (JComponent)gallery.treePane.getContentPane();
		content.invalidate();
		content.revalidate();
		gallery.popupVisibleAction();
	}
}
