/*
 * Sets up the text panel's font combo box in two steps of a SwingWorker. First, construct selects
 * the font saved in preferences, or Arial if none is saved. Then finished installs the font
 * renderer and the Arial prototype width, and attaches the listeners.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.framework.StyleEditor;
import com.gallarel.renderer.FontListCellRenderer;
import com.gallarel.util.Prefs;
import com.gallarel.util.SwingWorker;

final class FontListLoader extends SwingWorker {

	private CCTextEdit textEdit;

	FontListLoader(final CCTextEdit textEdit) {
		super();
		this.textEdit = textEdit;
	}

	public final Object construct() {
		String fontName = Prefs.getInstance().getProperty("fontName");
		if (fontName == null) {
			fontName = "Arial";
		}
		this.textEdit.fontList.setSelectedItem(fontName);
		return null;
	}

	public final void finished() {
		this.textEdit.fontList.setRenderer(new FontListCellRenderer());
		this.textEdit.fontList.setPrototypeDisplayValue("Arial");
		this.textEdit.fontList.repaint();
		// The listeners are added only after the selection is made, so that initial selection
		// fires no action into them.
		this.textEdit.fontList.addActionListener(StyleEditor.INSTANCE);
		this.textEdit.fontList.addActionListener(this.textEdit);
	}
}
