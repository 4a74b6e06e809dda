/*
 * Saves each text-art task pane's collapsed state in preferences, under TextArt.collapse. followed
 * by the pane title. When a pane expands, the text-art panel is first asked to collapse the other
 * panes.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.util.Prefs;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.jdesktop.swingx.JXTaskPane;

final class TextArtPaneStateListener implements PropertyChangeListener {

	private CCTextArt textArt;

	TextArtPaneStateListener(final CCTextArt textArt) {
		super();
		this.textArt = textArt;
	}

	public final void propertyChange(final PropertyChangeEvent e) {
		JXTaskPane pane = (JXTaskPane) e.getSource();
		String title = pane.getTitle();
		if (e.getNewValue() == "expanded") {
			this.textArt.collapseOtherTaskPanes((JXTaskPane) e.getSource());
			Prefs.getInstance().setProperty("TextArt.collapse." + title, java.lang.Boolean.FALSE.toString());
		}
		if (e.getNewValue() == "collapsed") {
			Prefs.getInstance().setProperty("TextArt.collapse." + title, java.lang.Boolean.TRUE.toString());
		}
	}
}
