package com.gallarel.framework;

import javax.swing.JList;
import javax.swing.event.ListSelectionListener;

/**
 * The list of page thumbnails of the main window.
 */
public interface PageListInterface
{
    JList getJList();
    /**
     * The listener that shows the chosen page on the canvas.
     */
    ListSelectionListener getListSelectionListener();
}
