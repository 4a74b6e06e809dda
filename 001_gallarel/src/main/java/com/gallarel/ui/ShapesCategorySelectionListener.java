/*
 * Turns a tree selection into an "Open" action on the shapes gallery, with the gallery's eTree as
 * the event source.
 */
package com.gallarel.ui;

import java.awt.event.ActionEvent;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

final class ShapesCategorySelectionListener implements TreeSelectionListener {
	private AppShapesGallery gallery;

	ShapesCategorySelectionListener(AppShapesGallery dispatchTo) {
		gallery = dispatchTo;
	}

    // Implementing
	public final void valueChanged(final TreeSelectionEvent tse) {
		// Clearing the selection also fires this event, but with no selected category no open is
		// dispatched.
		if (gallery.getSelectedCategory() != null) {
			gallery.handleOpenAction(new ActionEvent(gallery.eTree, ActionEvent.ACTION_PERFORMED, "Open"));
		}
	}
}
