package com.gallarel.ui.ccControls;

import com.gallarel.framework.StyleEditor;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Listener that tracks the character spacing within a word.
 * 
 */
final class TrackingListener implements ChangeListener {

	/**
	 * Listener that forwards tracking spinner changes to the shared style editor.
	 */
	private CCTextEdit edit;

	TrackingListener(CCTextEdit edit) {
		this.edit = edit;
	}
	
	/*
	 * Propagate spinner value to selected text objects.
	 * 
	 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
	 */
	@Override
	public final void stateChanged(ChangeEvent e) {
		// Propagate change only if the event was triggered
		// by a user action and not as part of programmatic update.
		if (!StyleEditor.INSTANCE.isProcessingEvent()) {
			
			// The spinner model must hold Float values, or this cast throws ClassCastException.
			Float spin = (Float) edit.trackingSpin.getValue();
			StyleEditor.INSTANCE.setTracking(spin);
		}
		
	}

} // end class TrackingListener
