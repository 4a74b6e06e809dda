/*
 * Table cell renderer that shows ImageIcon values as centred pictures with no text. A selected
 * cell gets a dark grey line border and the other cells get an empty border.
 */
package com.gallarel.ui.ccControls;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

final class ImageIconCellRenderer extends DefaultTableCellRenderer {
	private Border highlightBorder = BorderFactory.createLineBorder(Color.DARK_GRAY);
	private Border plainBorder = BorderFactory.createEmptyBorder();

	ImageIconCellRenderer(CCTextArt textArt) {
	}

	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The superclass call supplies the usual colours and value text, so values that are not
		// icons keep the default look unchanged.
		JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (value instanceof ImageIcon) {
			label.setHorizontalAlignment(SwingConstants.CENTER);
			label.setIcon((ImageIcon) value);
			label.setText(null);
			label.setBorder(isSelected ? highlightBorder : plainBorder);
		}
		return label;
	}
}
