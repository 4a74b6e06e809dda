package com.gallarel.ui;

import javax.swing.JComponent;

/**
 * Lays out the shapes gallery's tree pane again, then refreshes the chosen category.
 */
final class ShapesGalleryOpenedTask implements Runnable {
	private AppShapesGallery gallery;

	ShapesGalleryOpenedTask(AppShapesGallery dispatchTo) {
		gallery = dispatchTo;
	}

	public final void run() {
		final JComponent content = (JComponent) gallery.treePane.getContentPane();
		// invalidate marks the pane's layout stale, and revalidate queues a new layout before the
		// category is refreshed.
		content.invalidate();
		content.revalidate();
		gallery.popupVisibleAction();
	}
}
