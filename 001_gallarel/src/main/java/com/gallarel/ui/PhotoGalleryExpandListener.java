/*
 * Calls the photo gallery's popupVisibleAction when its pane reports the "expanded" state; other
 * states change nothing.
 */
package com.gallarel.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class PhotoGalleryExpandListener implements PropertyChangeListener {
	/**
	 * Gallery receiving the action, set once in the constructor.
	 */
	private AppPhotoGallery gallery;
	
	PhotoGalleryExpandListener(AppPhotoGallery dispatchTo) {
		gallery = dispatchTo;
	}
	
	// Implementing
	public final void propertyChange(final PropertyChangeEvent pce) {
		if (pce.getNewValue() == "expanded") {
			gallery.popupVisibleAction();
		}
		
		if (pce.getNewValue() == "collapsed") {
			// Nothing to do when collapsed.
		}
	}
}
