package com.gallarel.dlog.themes;

import javax.swing.table.DefaultTableModel;

/**
 * Themes of the template chooser: rows of {display name, image file}; the panel shows only the
 * name column, and nothing is editable.
 */
public class ThemeTableModel extends DefaultTableModel {

	public ThemeTableModel() {
		// Two unnamed columns and no rows; rows are added later.
		super(new Object[] {"", ""}, 0);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		// No cell can be edited, so a double click never opens an editor.
		return false;
	}
}
