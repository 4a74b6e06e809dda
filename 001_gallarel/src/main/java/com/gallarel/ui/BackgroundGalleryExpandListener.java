/*
 * Calls the background gallery's popupVisibleAction once its pane reports the "expanded" state.
 */
package com.gallarel.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class BackgroundGalleryExpandListener implements PropertyChangeListener {
	private AppBackgroundGallery gallery;
	
	BackgroundGalleryExpandListener(AppBackgroundGallery dispatchTo) {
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
