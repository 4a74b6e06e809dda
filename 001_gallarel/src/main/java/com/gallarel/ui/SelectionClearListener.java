/*
 * On any mouse press, clears the canvas selection, redraws the canvas, then updates the dialog's
 * toolbars for the now empty selection.
 */
package com.gallarel.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SelectionClearListener extends MouseAdapter {
	private TreeDialog dialog;
	
	SelectionClearListener(final TreeDialog listener) {
		dialog = listener;
	}
	
    // Implementing
	public final void mousePressed(final MouseEvent me) {
		dialog.projectCanvas.setSelectedObject(null);
		dialog.projectCanvas.render();
		dialog.setToolbarsForSelection();
	}

}
