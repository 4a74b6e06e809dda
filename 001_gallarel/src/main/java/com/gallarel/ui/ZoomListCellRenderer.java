/*
 * Renders zoom entries with the default list look and adds a one-pixel separator-coloured line
 * above the last cell. For a four-entry zoomList, only index 3 gets the line.
 */
package com.gallarel.ui;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.UIManager;

final class ZoomListCellRenderer extends
DefaultListCellRenderer {
	private AppZoomWidget zoomWidget;

	ZoomListCellRenderer(AppZoomWidget zoomWidget) {
		super();
		this.zoomWidget = zoomWidget;
	}

	@Override
	public final Component getListCellRendererComponent(
			JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected,
				cellHasFocus);
		if (index == zoomWidget.zoomList.length - 1)
			setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0,
					UIManager.getColor("Separator.foreground")));
		return this;
	}
}
