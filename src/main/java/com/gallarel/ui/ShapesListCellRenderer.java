package com.gallarel.ui;

import com.gallarel.renderer.EmbellishmentListCellRenderer;
import com.gallarel.util.Res;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;

import javax.swing.JList;

/**
 * Shows a shape (its path below the shapes folder, without ".svg") by the picture of the same
 * name beside the SVG file.
 */
final class ShapesListCellRenderer extends EmbellishmentListCellRenderer {

	ShapesListCellRenderer() {
		setPreferredSize(new Dimension(72, 88));
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		Object shown = null;
		if (value instanceof String) {
			// The value is a path without extension, so "flowers/rose" shows
			// ComponentsDir/ShapesDir/flowers/rose.png. Values that are not strings pass null.
			shown = new File(new File(Res.get("ComponentsDir"), Res.get("ShapesDir")), value + ".png");
		}
		return super.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
	}
}
