/*
 * Runnable that lays out the embellishment gallery's tree pane content again and then calls
 * popupVisibleAction.
 */
package com.gallarel.ui;

import javax.swing.JComponent;

final class EmbellishmentGalleryRevalidator implements Runnable {
	private AppEmbellishmentGallery gallery;
	
	EmbellishmentGalleryRevalidator(AppEmbellishmentGallery dispatchTo) {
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
