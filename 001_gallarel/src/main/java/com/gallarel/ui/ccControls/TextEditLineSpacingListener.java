/*
 * Sends the text panel's line spacing spinner value to the style editor. Which type the spinner
 * holds depends on bEditTextOnCanvas: a Float is read when the flag is set and an Integer
 * otherwise, and the wrong cast throws ClassCastException.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.framework.StyleEditor;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TextEditLineSpacingListener implements ChangeListener {

	private CCTextEdit textEdit;

	TextEditLineSpacingListener(final CCTextEdit textEdit) {
		super();
		this.textEdit = textEdit;
	}

	public final void stateChanged(final ChangeEvent event) {
		if (StyleEditor.INSTANCE.isProcessingEvent()) {
			return;
		}
		if (this.textEdit.bEditTextOnCanvas) {
			Float spacing = (Float) this.textEdit.lineSpaceSpin.getValue();
			StyleEditor.INSTANCE.setLineSpacing(spacing.floatValue());
		} else {
			Integer spacing = (Integer) this.textEdit.lineSpaceSpin.getValue();
			StyleEditor.INSTANCE.setLineSpacing(spacing.intValue());
		}
	}
}
