/*
 * Keeps one task pane of the album edit panel in view: expanding a pane collapses the others and
 * scrolls to it, and a collapse scrolls to the first pane still open.
 */
package com.gallarel.ui;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.jdesktop.swingx.JXTaskPane;

final class TaskPaneScrollListener implements PropertyChangeListener {
	private AlbumEditPanel panel;
	
	TaskPaneScrollListener(AlbumEditPanel dispatchTo) {
		panel = dispatchTo;
	}

	// Implementing
	public final void propertyChange(final PropertyChangeEvent e) {
		if (e.getNewValue() == "expanded") {
			panel.collapseOtherPanes((JXTaskPane)e.getSource());
			
			// scroll this taskPane into view
			panel.taskPaneContainer.scrollRectToVisible(((JXTaskPane)e.getSource()).getBounds());
		}
		if (e.getNewValue() == "collapsed") {
			// Requires every child to be a JXTaskPane; stops at the first open pane, and does
			// nothing if all are collapsed.
			for (Component taskPane : panel.taskPaneContainer.getComponents()) {
				if (!((JXTaskPane)taskPane).isCollapsed()) {
					panel.taskPaneContainer.scrollRectToVisible(taskPane.getBounds());
					return;
				}
			}
		}
	}
}
