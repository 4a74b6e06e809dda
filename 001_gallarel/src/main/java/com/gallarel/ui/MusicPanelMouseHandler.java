/*
 * Mouse handling for the music panel: a hand cursor while the pointer is over it, the default
 * cursor on exit, and a click that expands the music group in the album edit panel.
 */
package com.gallarel.ui;

import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

@SuppressWarnings("serial")
final class MusicPanelMouseHandler extends MouseAdapter {
	private AppMusicPanel panel;

	MusicPanelMouseHandler(AppMusicPanel pane) {
		super();
		panel = pane;
	}
	
    // Implementing
	public final void mouseEntered(final MouseEvent me) {
		panel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}
	
    // Implementing
	public final void mouseExited(final MouseEvent me) {
		panel.setCursor(Cursor.getDefaultCursor());
	}
	
    // Implementing
	public final void mouseClicked(final MouseEvent me) {
		// expand the music edit area
		MainDialog mainDialog = Builder.mainDialog;
		// Clicks do nothing until the commander has a project.
		if (mainDialog.getCommander().project != null)
			((AlbumEditPanel)mainDialog.getAlbumEditPanel()).expandMusicGroup();
	}
}
