package com.gallarel.dlog;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableModel;

/**
 * Thumbnail table of the picture chooser: read-only cells drawn by myTableCellRenderer.
 */
class MyTableModel extends DefaultTableModel {

	MyTableModel() {
	}

	MyTableModel(AppThumbnailChooser chooser) {
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		// No cell ever opens an editor.
		return false;
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		// Every column reports ImageIcon, so all cells are drawn by the renderer for that class.
		return ImageIcon.class;
	}
}
