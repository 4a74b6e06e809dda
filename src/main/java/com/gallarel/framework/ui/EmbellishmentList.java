package com.gallarel.framework.ui;

import java.awt.Dimension;

import javax.swing.JList;

/**
 * A wrapping list of image thumbnails in cells of one fixed size.
 */
public class EmbellishmentList extends JList {

	public EmbellishmentList() {
		setLayoutOrientation(JList.HORIZONTAL_WRAP);
		// With HORIZONTAL_WRAP, -1 fits as many cells into a row as the width allows.
		setVisibleRowCount(-1);
		setCellDimension(new Dimension(96, 96));
	}

	public void setCellDimension(Dimension d) {
		setFixedCellWidth(d.width);
		setFixedCellHeight(d.height);
	}
}
