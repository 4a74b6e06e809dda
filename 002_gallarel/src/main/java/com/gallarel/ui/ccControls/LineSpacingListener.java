package com.gallarel.ui.ccControls;

import com.gallarel.framework.StyleEditor;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Listener that tracks the line spacing of the selected text.
 * 
 */
final class LineSpacingListener implements ChangeListener {
	/**
	 * Listener that forwards line spacing spinner changes to the shared style editor.
	 */
	private CCTextEdit edit;

	LineSpacingListener(CCTextEdit edit) {
		this.edit = edit
		;
	}

	/*
	 * Process new line spacing value.
	 * 
	 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
	 */
	@Override
	public final void stateChanged(ChangeEvent ce) {

		// The cast must match the spinner model in use; the wrong branch throws
		// ClassCastException.
		if ( edit.bEditTextOnCanvas ) {
			// while editing text on the canvas the spinner holds float values
			Float spin = (Float) edit.lineSpaceSpin.getValue();
			StyleEditor.INSTANCE.setLineSpacing(spin.floatValue());
		} else {
			// otherwise the spinner holds integer values
			Integer spin = (Integer) edit.lineSpaceSpin.getValue();
			StyleEditor.INSTANCE.setLineSpacing(spin.intValue());
		}
	}

} // end class LineSpacingListener
