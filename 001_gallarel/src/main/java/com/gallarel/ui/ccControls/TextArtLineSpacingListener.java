/*
 * Passes the text-art line spacing spinner's value, read as a Float, to the style editor's
 * setLineSpacing, unless the style editor is already processing an event.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.framework.StyleEditor;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TextArtLineSpacingListener implements ChangeListener {
	private CCTextArt textArt;

	TextArtLineSpacingListener(final CCTextArt textArt) {
		super();
		this.textArt = textArt;
	}

	public final void stateChanged(final ChangeEvent event) {
		if (StyleEditor.INSTANCE.isProcessingEvent()) {
			return;
		}
		Float spacing = (Float) this.textArt.lineSpaceSpin.getValue();
		StyleEditor.INSTANCE.setLineSpacing(spacing.floatValue());
	}
}
