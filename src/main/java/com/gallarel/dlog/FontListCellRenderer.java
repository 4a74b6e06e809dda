/*
 * Renders each font family name in the list in that family's own font, two points larger than the
 * owner's fontList font. Each font is built once per family name and cached, so repaints reuse it.
 */
package com.gallarel.dlog;

import java.awt.Component;
import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows each font family of the style dialog's list in its own font.
 */
final class FontListCellRenderer extends DefaultListCellRenderer {

	private AppStyleDialog owner;
	/**
	 * Cached fonts keyed by family name. The cache is never cleared, so families cached before a
	 * change to the list font's size keep their old size.
	 */
	private Map<String, Font> fonts = new HashMap<String, Font>();

	FontListCellRenderer(AppStyleDialog owner) {
		this.owner = owner;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		String family = String.valueOf(value);
		Font f = fonts.get(family);
		if (f == null) {
			// For example, a 12-point list font gives 14-point previews.
			f = new Font(family, Font.PLAIN, owner.fontList.getFont().getSize() + 2);
			fonts.put(family, f);
		}
		setFont(f);
		return this;
	}
}
