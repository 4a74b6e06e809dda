/*
 * Read-only table over row and column vectors that reports ImageIcon as the class of each column,
 * which decides the renderer JTable looks up.
 */
package com.gallarel.ui.ccControls;

import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTable;

final class ImageIconTable extends JTable {
	ImageIconTable(CCTextArt textArt, Vector rowData, Vector columnNames) {
		super(rowData, columnNames);
	}

	public final Class getColumnClass(final int column) {
		return ImageIcon.class;
	}

	public final boolean isCellEditable(int row, int column) {
		return false;
	}
}
