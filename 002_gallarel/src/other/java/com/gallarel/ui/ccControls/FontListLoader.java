package com.gallarel.ui.ccControls;

import com.gallarel.framework.StyleEditor;
import com.gallarel.util.Prefs;
import com.gallarel.util.SwingWorker;

/**
 * Selects the preferred font in the font list in the background and then
 * registers the font list listeners.
 * 
 */
final class FontListLoader extends SwingWorker {

	private CCTextEdit edit;

	/**
	 * Worker that selects the preferred font, then attaches the font list listeners when done.
	 */
	FontListLoader(CCTextEdit edit) {
		super();
		this.edit = edit;
	}

	/*
	 * Select the font stored in the preferences, Arial if none is stored.
	 * 
	 * @see com.gallarel.util.SwingWorker#construct()
	 */
	public final Object construct() {
		String sfont = Prefs.getInstance().getProperty("fontName");
		if (sfont == null) {
			sfont = "Arial";
		} 
		// No font list listeners are registered yet, so this selection notifies neither the style
		// editor nor the panel.
		edit.fontList.setSelectedItem(sfont);
		return null;
	}

	/*
	 * Register the font list listeners.
	 * 
	 * @see com.gallarel.util.SwingWorker#finished()
	 */
	public final void finished() {
		// registered after the initial selection, so that selection fires no events
		edit.fontList.addActionListener(StyleEditor.INSTANCE);
		edit.fontList.addActionListener(edit);
	}

}
