package com.gallarel.ui;

import com.gallarel.renderer.EmbellishmentListCellRenderer;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;

import javax.swing.JList;

/**
 * Shows a page layout template by the picture of the same name beside it (.png or .jpg).
 */
final class LayoutsListCellRenderer extends EmbellishmentListCellRenderer {

	LayoutsListCellRenderer() {
		setPreferredSize(new Dimension(96, 112));
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		Object shown = null;
		if (value instanceof File) {
			String path = ((File) value).getPath();
			// Drops the last four characters, a dot and a three-letter extension: "a/x.abc"
			// becomes "a/x".
			String base = path.substring(0, path.length() - 4);
			// The .png wins when both exist. The .jpg is passed on even when it does not exist
			// either.
			shown = new File(base + ".png").isFile() ? new File(base + ".png") : new File(base + ".jpg");
		}
		return super.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
	}
}
