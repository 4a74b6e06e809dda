/*
 * Handles mouse presses on the thumbnail chooser's table by toggling the FileImageTracker under
 * the pointer, with shift filling in a run of earlier cells. In single-select mode it clears
 * earlier selections first, points the file chooser at the clicked file, and treats a double press
 * as OK. The selection count is recomputed after every press.
 */
package com.gallarel.dlog;

import com.gallarel.util.FileImageTracker;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.table.AbstractTableModel;

final class ThumbnailChooserMouseListener extends MouseAdapter {
	private AppThumbnailChooser chooser;
	
	ThumbnailChooserMouseListener(AppThumbnailChooser chooser) {
		this.chooser = chooser;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		if (chooser.onlySelectSingle) {
			// turn off current selection
			chooser.selectNone();
		}

		Point p = e.getPoint();
		int cellColumn = chooser.jTable1.columnAtPoint(p);
		int cellRow = chooser.jTable1.rowAtPoint(p);

		// columnAtPoint and rowAtPoint give -1 outside the cells, so such presses only clear
		// selection in single mode and recount.
		if (cellColumn >= 0 && cellRow >= 0) {
			Object v = chooser.jTable1.getValueAt(cellRow, cellColumn);

			if (v != null) {
				if (v instanceof FileImageTracker) {
					FileImageTracker f = (FileImageTracker) v;

					// Toggles selection, but a bad image always ends up unselected: selected and
					// bad becomes false, unselected and bad stays false.
					f.setSelected(!f.isSelected() && !f.isBad());

					if (chooser.onlySelectSingle) {
						// single selection puts the file chooser on the
						// selected file
				          chooser.jFileChooser.setSelectedFile(new File(f.getPath()));
					}

					((AbstractTableModel) chooser.jTable1.getModel()).fireTableRowsUpdated(cellRow, cellRow);

					// Scans cells in row order up to the clicked one; after the first selected
					// cell, each later unselected cell is selected unless bad. With 3 columns,
					// (0,1) selected, clicking (1,1) selects (0,2) and (1,0).
					if (f.isSelected() && ((e.getModifiers() & MouseEvent.SHIFT_MASK) > 0)) {
						// shift click wants to select all between current and
						// selected
						int selColCount = 0;
						int colCount = chooser.jTable1.getColumnCount();

						for (int iterRow = 0; iterRow <= cellRow; iterRow++) {
							for (int iterCol = 0; iterCol < colCount; iterCol++) {
								// break leaves only the inner loop, but this is the last row, so
								// the scan ends here.
								if (iterRow == cellRow && iterCol == cellColumn) {
									
									// stop at current cell
									break;
								}

								v = chooser.jTable1.getValueAt(iterRow, iterCol);

								if (v != null) {
									if (v instanceof FileImageTracker) {
										f = (FileImageTracker) v;

										if (f.isSelected()) {
											// we are starting a block
											selColCount = 1;
											((AbstractTableModel) chooser.jTable1.getModel())
													.fireTableRowsUpdated(iterRow, cellRow);
										} else {
											if (selColCount != 0) {
												f.setSelected(!f
														.isBad());
											}
										}
									}
								}
							}
						}
					}

					if (chooser.onlySelectSingle
							&& e.getClickCount() >= 2) {
							// double click on selection should be the same as
							// hitting OK
						chooser.OKBtn.doClick();
					}

				}
			}
		}
		
		chooser.countSelected();
	}
}
