/*
 * Runnable that lays out the background gallery's tree pane content again and then calls
 * popupVisibleAction.
 */
package com.gallarel.ui;

import javax.swing.JComponent;

final class BackgroundGalleryRefresher implements Runnable {
	private AppBackgroundGallery gallery;
	
	BackgroundGalleryRefresher(AppBackgroundGallery dispatchTo) {
		gallery = dispatchTo;
	}
	
    // Implementing
	public final void run() {
		final JComponent content = (JComponent)gallery.treePane.getContentPane();
		// Marks the layout stale, then queues it for validation.
		content.invalidate();
		content.revalidate();
		gallery.popupVisibleAction();
	}
	
}
