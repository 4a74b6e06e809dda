/*
 * Calls the style dialog's setTextFont on every list selection event, including those where
 * getValueIsAdjusting is true.
 */
package com.gallarel.dlog;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class StyleFontSelectionListener implements ListSelectionListener {
	private AppStyleDialog dialog;
	
	StyleFontSelectionListener(AppStyleDialog dialog){
		this.dialog = dialog;
	}
	
	public final void valueChanged(ListSelectionEvent e) {
		dialog.setTextFont();
	}
}
