package com.gallarel.framework.ui;

import com.gallarel.framework.MainDialog;
import com.gallarel.model.PageObject;
import com.gallarel.model.ProjectComponent;
import com.gallarel.util.Res;

import java.awt.Component;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The objects (layers) of the page on the canvas, the top one first. Choosing one selects it on
 * the canvas.
 */
public class LayersGallery extends GalleryPanel {

	public LayersGallery(MainDialog app) {
		super(app, Res.get("Menu.Arrange"));
		list.setLayoutOrientation(JList.VERTICAL);
		list.setFixedCellWidth(-1);
		list.setFixedCellHeight(-1);
		list.setDragEnabled(false);
		list.setCellRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList l, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				return super.getListCellRendererComponent(l, value == null ? null : (model.getSize() - index) + "  "
					+ value.getClass().getSimpleName().replace("Object", ""), index, isSelected, cellHasFocus);
			}
		});
		list.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (!e.getValueIsAdjusting() && list.getSelectedValue() != null) {
					LayersGallery.this.app.getCanvas().setSelectedObject((PageObject) list.getSelectedValue());
				}
			}
		});
		addHierarchyListener(new HierarchyListener() {
			public void hierarchyChanged(HierarchyEvent e) {
				if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing()) {
					openItems();
				}
			}
		});
	}

	/** Lists the page's objects in front-to-back order. */
	@Override
	protected void openItems() {
		List<PageObject> items = new ArrayList<PageObject>();
		ProjectComponent pc = isAlbumOpen() && app.getCanvas() != null ? app.getCanvas().getCurrentRendering() : null;
		if (pc != null) {
			items.addAll(pc.getPageObjects());
			Collections.reverse(items);
		}
		setItems(items);
	}
}
