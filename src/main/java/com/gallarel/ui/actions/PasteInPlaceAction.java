package com.gallarel.ui.actions;

import com.gallarel.util.Res;
import com.gallarel.util.Utility;

/**
 * Edit > Paste in Place: puts copies of the clipboard's objects on the page shown at the place
 * they were copied from.
 */
public class PasteInPlaceAction extends PasteAction {

	public PasteInPlaceAction() {
		// The implicit PasteAction constructor has already set Paste's name, shortcut and icon, so
		// each one is replaced here.
		putValue(NAME, Res.get("PasteInPlaceAction.name"));
		putValue(SHORT_DESCRIPTION, Res.get("PasteInPlaceAction.name"));
		// Ctrl+V stays with Paste
		putValue(ACCELERATOR_KEY, null);
		putValue(LARGE_ICON_KEY, Utility.injectIcon("TB_pasteInPlace"));
	}

	public int doAction() {
		paste(true);
		return 0;
	}
}
