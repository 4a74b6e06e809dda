package com.gallarel.dlog;

import com.gallarel.util.FileImageTracker;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.table.AbstractTableModel;

/**
 * mouse adapter for handling selecting thumbnail in Jtable via mouse click
 * (one or more, based on whether shift is held down or not)
 * and double click
 */
final class ThumbnailMouseListener extends MouseAdapter {

    private AppThumbnailChooser chooser;

    ThumbnailMouseListener(AppThumbnailChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        // In single-select mode the earlier selection is cleared before the clicked cell is
        // handled.
        if (chooser.onlySelectSingle) {
            chooser.selectNone();
        }
        Point pt = e.getPoint();
        int col = chooser.jTable1.columnAtPoint(pt);
        int row = chooser.jTable1.rowAtPoint(pt);
        // A click outside any cell gives -1 for its row or column and is skipped, but the
        // selection count is still refreshed.
        if ((col >= 0) && (row >= 0)) {
            Object itemO = chooser.jTable1.getValueAt(row, col);
            if (itemO != null) {
                if (itemO instanceof FileImageTracker) {
                    FileImageTracker item = (FileImageTracker) itemO;
                    // Toggles the selection, but a bad item can never become selected.
                    item.setSelected(!item.isSelected() && !item.isBad());
                    // if only one selectable then update the fileChooser
                    if (chooser.onlySelectSingle) {
                        chooser.jFileChooser.setSelectedFile(new File(item.getPath()));
                    }
                    ((AbstractTableModel) chooser.jTable1.getModel()).fireTableRowsUpdated(row, row);
                    // shift key is down -> loop through previous selections,
                    // if one previously selected, select all rows from then to this one
                    if (item.isSelected() && (e.getModifiers() & InputEvent.SHIFT_MASK) > 0) {
                        int cols = chooser.jTable1.getColumnCount();
                        boolean oneSelected = false;
                        FileImageTracker itemSub = null;
                        for (int r = 0; r <= row; r++) {
                            for (int c = 0; c < cols; c++) {
                                // This ends only the inner loop; since this is the last row, the
                                // outer loop also ends here.
                                if (r == row && c == col) break;
                                itemO = chooser.jTable1.getValueAt(r, c);
                                if (itemO != null && itemO instanceof FileImageTracker) {
                                    itemSub = (FileImageTracker) itemO;
                                    if (itemSub.isSelected()) {
                                        oneSelected = true;
                                        ((AbstractTableModel) chooser.jTable1.getModel()).fireTableRowsUpdated(r, row);
                                    } else {
                                        if (oneSelected) {
                                            // Items after the first selected one are selected
                                            // unless they are bad; already selected ones stay as
                                            // they are.
                                            itemSub.setSelected(!itemSub.isBad());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Counts of two or more mean a double click, which in single-select mode
                    // confirms through the OK button.
                    if (chooser.onlySelectSingle && e.getClickCount() >= 2) {
                        chooser.OKBtn.doClick();
                    }
                }
            }
        } // end if this is a col in the grid we are dealing with.
        chooser.countSelected();
    } // end mousePressed
}
