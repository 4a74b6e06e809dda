/*
 * Shows the album tree inside a gallery panel. The base constructor calls createCenter to make an
 * empty holder, this constructor then puts the tree in a scroll pane into it, and the tree is
 * refreshed each time the panel starts showing.
 */
package com.gallarel.framework.ui;

import com.gallarel.framework.MainDialog;
import com.gallarel.util.Res;

import java.awt.BorderLayout;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The album contents: the tree of the album's sections and pages. Choosing a page shows it.
 */
public class ContentsGallery extends GalleryPanel {

	/**
	 * Assigned by createCenter while the super constructor runs; it must keep no initializer,
	 * since one would run after super() and reset it to null.
	 */
	private JPanel holder;

	public ContentsGallery(MainDialog app, final ProjTree projTree) {
		super(app, Res.get("TT_ContentsTable"));
		JScrollPane scroll = new JScrollPane(projTree);
		scroll.setBorder(BorderFactory.createEmptyBorder());
		holder.add(scroll, BorderLayout.CENTER);
		addHierarchyListener(new HierarchyListener() {
			public void hierarchyChanged(HierarchyEvent e) {
				// Refreshes only when showing is what changed and the panel is now showing, not
				// when it hides.
				if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing()) {
					projTree.refresh();
				}
			}
		});
	}

	@Override
	protected JComponent createCenter() {
		holder = new JPanel(new BorderLayout());
		holder.setOpaque(false);
		return holder;
	}
}
