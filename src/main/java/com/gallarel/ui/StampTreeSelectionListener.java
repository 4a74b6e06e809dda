/*
 * Turns a category chosen in the stamp tree into an "Open" action event, with the tree as its
 * source.
 */
package com.gallarel.ui;

import java.awt.event.ActionEvent;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Opens the stamp category chosen in the tree.
 */
final class StampTreeSelectionListener implements TreeSelectionListener {
	private AppStampGallery gallery;

	StampTreeSelectionListener(AppStampGallery dispatchTo) {
		gallery = dispatchTo;
	}

	public final void valueChanged(final TreeSelectionEvent tse) {
		// A cleared selection has no category and opens nothing.
		if (gallery.getSelectedCategory() != null) {
			gallery.handleOpenAction(new ActionEvent(gallery.eTree, ActionEvent.ACTION_PERFORMED, "Open"));
		}
	}
}
