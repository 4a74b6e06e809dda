/*
 * Calls the shapes gallery's popupVisibleAction once its pane reports the "expanded" state.
 */
package com.gallarel.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class ShapesGalleryExpandListener implements PropertyChangeListener {
	private AppShapesGallery gallery;
	
	ShapesGalleryExpandListener(AppShapesGallery dispatchTo) {
		gallery = dispatchTo;
	}
	
	// Implementing
	public final void propertyChange(final PropertyChangeEvent pce) {
		// Other new values, such as a collapse, are ignored.
		if (pce.getNewValue() == "expanded") {
			gallery.popupVisibleAction();
		}
	}
}
