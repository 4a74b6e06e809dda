/*
 * Calls the embellishment gallery's popupVisibleAction once its pane reports the "expanded" state.
 */
package com.gallarel.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class EmbellishmentGalleryExpandListener implements PropertyChangeListener {
	private AppEmbellishmentGallery gallery;
	
	EmbellishmentGalleryExpandListener(AppEmbellishmentGallery dispatchTo) {
		gallery = dispatchTo;
	}
	
	// Implementing
	public final void propertyChange(final PropertyChangeEvent pce) {
		// Other new values, such as a collapse, are ignored here.
		if (pce.getNewValue() == "expanded") {
			gallery.popupVisibleAction();
		}
	}
}
