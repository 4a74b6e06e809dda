package com.gallarel.ui.actions;

import com.gallarel.framework.Builder;
import com.gallarel.model.BackgroundObject;
import com.gallarel.model.Page;
import com.gallarel.model.PageObject;
import com.gallarel.ui.undo.Undo_ObjectsEdit;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

/**
 * Arrange > Align: lines the selected objects up on their left edges, centres, right edges, tops,
 * middles or bottoms (a single object against the page), or spaces three or more evenly across or
 * down. On the toolbar a click shows the same choices under the button.
 */
public class AlignObjectsAction extends ApplicationAction {

	/** The ways to align. */
	static final int LEFT = 0, CENTER = 1, RIGHT = 2, TOP = 3, MIDDLE = 4, BOTTOM = 5, ACROSS = 6, DOWN = 7;

	private static final String[] KEYS = {"Left", "Center", "Right", "AlignObjectsAction.top",
			"AlignObjectsAction.middle", "AlignObjectsAction.bottom", "AlignObjectsAction.across",
			"AlignObjectsAction.down"};

	public AlignObjectsAction() {
		super(Res.get("AlignObjectsAction.name"));
		putValue(SHORT_DESCRIPTION, Res.get("AlignObjectsAction.name"));
		putValue(LARGE_ICON_KEY, Utility.injectIcon("TB_align"));
	}

	/** Adds one item per way to align to the menu. */
	public void addPopupItems(JPopupMenu popup) {
		for (int i = 0; i < KEYS.length; i++) {
			// Separators before TOP and ACROSS split the choices into across, down and spacing
			// groups.
			if (i == TOP || i == ACROSS) {
				popup.addSeparator();
			}
			popup.add(new AlignItem(i));
		}
	}

	public void actionPerformed(ActionEvent e) {
		Object src = e == null ? null : e.getSource();
		// A menu press, or an event without a component, shows nothing; only toolbar buttons get
		// the popup.
		if (!(src instanceof Component) || src instanceof JMenu) {
			return;
		}
		JPopupMenu popup = new JPopupMenu();
		addPopupItems(popup);
		Component c = (Component) src;
		popup.show(c, 0, c.getHeight());
	}

	/** Aligns the selected unlocked objects, as one undoable step. */
	static void alignSelection(int mode) {
		List<PageObject> objects = new ArrayList<PageObject>();
		for (PageObject po : PageActionSupport.selectedUnlocked()) {
			// Backgrounds are never moved.
			if (!(po instanceof BackgroundObject)) {
				objects.add(po);
			}
		}
		if (objects.isEmpty()) {
			return;
		}
		// One edit holds all the objects, and it is posted only if something moved.
		Undo_ObjectsEdit edit = new Undo_ObjectsEdit(objects.get(0), Res.get(KEYS[mode]));
		for (int i = 1; i < objects.size(); i++) {
			edit.addElement(objects.get(i));
		}
		Dimension page = Page.getPageSize();
		// A single object is aligned against the whole page rectangle.
		if (align(objects, mode, new Rectangle(0, 0, page.width, page.height))) {
			Builder.mainDialog.getUndoSupport().postEdit(edit);
			PageActionSupport.changed(objects.get(0).getParentComponent());
		}
	}

	/**
	 * Moves the objects: aligned to the rectangle around them all (around one object: to the
	 * page), or spaced evenly between the outermost two.
	 * @return whether any object moved
	 */
	static boolean align(List<PageObject> objects, final int mode, Rectangle page) {
		if (mode == ACROSS || mode == DOWN) {
			return distribute(objects, mode == ACROSS);
		}
		Rectangle ref = null;
		for (PageObject po : objects) {
			// The union of all boundaries: one object at x 10 and 20 wide, and one at x 50 and 30
			// wide, give a reference from 10 to 80.
			ref = (ref == null) ? po.getBoundary() : ref.union(po.getBoundary());
		}
		if (objects.size() == 1) {
			ref = page;
		}
		boolean moved = false;
		for (PageObject po : objects) {
			Rectangle b = po.getBoundary();
			Rectangle n = new Rectangle(b);
			switch (mode) {
				case LEFT: n.x = ref.x; break;
				// Integer division rounds the centre down: a reference 100 wide and an object 25
				// wide give an offset of 37.
				case CENTER: n.x = ref.x + (ref.width - b.width) / 2; break;
				case RIGHT: n.x = ref.x + ref.width - b.width; break;
				case TOP: n.y = ref.y; break;
				case MIDDLE: n.y = ref.y + (ref.height - b.height) / 2; break;
				// The default covers BOTTOM and any other mode value.
				default: n.y = ref.y + ref.height - b.height; break;
			}
			// Objects already in place keep their boundary and do not count as moved.
			if (!n.equals(b)) {
				po.setBoundary(n);
				moved = true;
			}
		}
		return moved;
	}

	private static boolean distribute(List<PageObject> objects, final boolean across) {
		// Fewer than three objects cannot be spaced, so nothing moves and it returns false.
		if (objects.size() < 3) {
			return false;
		}
		List<PageObject> sorted = new ArrayList<PageObject>(objects);
		Collections.sort(sorted, new Comparator<PageObject>() {
			public int compare(PageObject a, PageObject b) {
				// Sorts by left or top edge. The sort is stable, so objects with equal edges keep
				// their selection order.
				return across ? a.getBoundary().x - b.getBoundary().x : a.getBoundary().y - b.getBoundary().y;
			}
		});
		Rectangle first = sorted.get(0).getBoundary();
		Rectangle last = sorted.get(sorted.size() - 1).getBoundary();
		int total = 0;
		for (PageObject po : sorted) {
			total += across ? po.getBoundary().width : po.getBoundary().height;
		}
		int span = across ? (last.x + last.width - first.x) : (last.y + last.height - first.y);
		// For x 0, 30 and 90, each 10 wide: span 100, total 30, gap 35, so the positions become 0,
		// 45 and 90. Overlapping objects give a negative gap.
		double gap = (span - total) / (double) (sorted.size() - 1);
		double pos = across ? first.x : first.y;
		boolean moved = false;
		for (PageObject po : sorted) {
			Rectangle b = po.getBoundary();
			Rectangle n = new Rectangle(b);
			if (across) {
				// pos stays a double and is rounded only here, so rounding errors do not add up
				// from object to object.
				n.x = (int) Math.round(pos);
				pos += b.width + gap;
			} else {
				n.y = (int) Math.round(pos);
				pos += b.height + gap;
			}
			if (!n.equals(b)) {
				po.setBoundary(n);
				moved = true;
			}
		}
		return moved;
	}

	/** One way to align, as a menu item. */
	static class AlignItem extends AbstractAction {

		private static final long serialVersionUID = 1L;

		private final int mode;

		AlignItem(int mode) {
			super(Res.get(KEYS[mode]));
			this.mode = mode;
		}

		public void actionPerformed(ActionEvent e) {
			alignSelection(mode);
		}
	}
}
