/*
 * Shows a supplied table model as a gridless, unfocusable table with row selection but no editing.
 */
package com.gallarel.dlog;

import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Read-only name/value table of the about box's support tab.
 */
public class SupportTable extends JTable {

	public SupportTable(DefaultTableModel model) {
		super(model);
		setShowGrid(false);
		setIntercellSpacing(new Dimension(0, 0));
		setRowSelectionAllowed(true);
		setFocusable(false);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		// Every cell refuses editing, whatever the model itself allows.
		return false;
	}
}
