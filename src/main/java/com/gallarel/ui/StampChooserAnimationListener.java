package com.gallarel.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Runs the stamp gallery's popup action once its category pane has opened.
 */
final class StampChooserAnimationListener implements PropertyChangeListener {
	private AppStampGallery gallery;

	StampChooserAnimationListener(AppStampGallery dispatchTo) {
		gallery = dispatchTo;
	}

	public final void propertyChange(final PropertyChangeEvent pce) {
		// Tests the new value, not the property name, so any property turning to "expanded" runs
		// the action.
		if ("expanded".equals(pce.getNewValue())) {
			gallery.popupVisibleAction();
		}
	}
}
