package com.gallarel.ui;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.jdesktop.swingx.JXTaskPane;

/**
 * Listener to collapse the task panes in the AlbumEditPanel as a group,
 * so only one can be open at a time
 * 
 */
final class TaskPaneCollapseListener implements PropertyChangeListener {
    /**
     * Reference container so we only need to pass one parameter
     */
    private AlbumEditPanel albumEditPanel;

    /**
     * @param albumEditPanel container for backreference
     */
    TaskPaneCollapseListener(AlbumEditPanel albumEditPanel) {
	this.albumEditPanel = albumEditPanel;
    }

    /**
     * When a JXTaskPane property changes, if it is no longer collapsed,
     * collapse all others and scroll to it; if it becomes collapsed,
     * scroll to the first open one
     * 
     * @param e PropertyChangeEvent
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    public final void propertyChange(final PropertyChangeEvent e) {
	JXTaskPane taskPane = (JXTaskPane)e.getSource();
	// Expanding one pane collapses the rest, which keeps at most one pane open at a time.
	if (!taskPane.isCollapsed()) {
	    albumEditPanel.collapseAllTaskPanesExcept(taskPane);
	    // then scroll to the now open task pane
	    albumEditPanel.taskPaneContainer.scrollRectToVisible(taskPane.getBounds());
	} else {
	    // Every child of the container is cast to JXTaskPane, so it must hold task panes only or a
	    // ClassCastException follows.
	    Component[] tasks = albumEditPanel.taskPaneContainer.getComponents();
	    for (Component component : tasks) {
		JXTaskPane task = (JXTaskPane)component;
		if (!task.isCollapsed()) {
		    albumEditPanel.taskPaneContainer.scrollRectToVisible(task.getBounds());
		    // Only the first expanded pane is scrolled to; if none is open nothing scrolls.
		    break;
		}
	    }
	}
    }
}
