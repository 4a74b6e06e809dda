/*
 * Checks the static layer-order and alignment helpers on plain lists and rectangles, with no
 * window or project behind them. JUnit builds a new instance for each test, so the four field
 * objects start at their set boundaries every time. Within one test, though, each align call moves
 * the objects, so a later assertion depends on the earlier steps.
 */
package com.gallarel.ui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gallarel.model.BackgroundObject;
import com.gallarel.model.PageObject;
import com.gallarel.model.ShapeObject;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The layer moves and the alignments on plain lists of objects.
 */
public class ArrangeActionsTest {

	/**
	 * The background sits first in every list page() builds, and every layer move is checked
	 * against it.
	 */
	private final BackgroundObject bg = new BackgroundObject(null);
	private final PageObject a = shape(0, 0, 10, 10);
	private final PageObject b = shape(30, 0, 20, 10);
	private final PageObject c = shape(100, 50, 10, 30);

	private static PageObject shape(int x, int y, int w, int h) {
		PageObject po = new ShapeObject(null);
		po.setBoundary(new Rectangle(x, y, w, h));
		return po;
	}

	/**
	 * A fresh ArrayList on each call, so every move starts from bg, a, b, c and reorder may change
	 * the list in place.
	 */
	private List<PageObject> page() {
		return new ArrayList<PageObject>(Arrays.asList(bg, a, b, c));
	}

	/**
	 * Drops reorder's boolean and returns the same list, now in its new order, for comparison.
	 */
	private static List<PageObject> moved(List<PageObject> objects, int move, PageObject... selected) {
		LayerAction.reorder(objects, Arrays.asList(selected), move);
		return objects;
	}

	@Test
	public void layerMovesKeepTheBackgroundFirst() {
		// Bringing a to the front takes it from just above the background to the end. Sending c to
		// the back stops it right after bg, not at index 0.
		assertEquals(Arrays.asList(bg, b, c, a), moved(page(), LayerAction.TO_FRONT, a));
		assertEquals(Arrays.asList(bg, c, a, b), moved(page(), LayerAction.TO_BACK, c));
		assertEquals(Arrays.asList(bg, b, a, c), moved(page(), LayerAction.FORWARD, a));
		assertEquals(Arrays.asList(bg, a, c, b), moved(page(), LayerAction.BACKWARD, c));
		// b moves backward one place by swapping with a; it never passes the background.
		assertEquals(Arrays.asList(bg, b, a, c), moved(page(), LayerAction.BACKWARD, b));
		// The background in the selection is not moved to the back or anywhere else.
		assertEquals(Arrays.asList(bg, c, a, b), moved(page(), LayerAction.TO_BACK, c, bg));
		// a and c both go to the front and keep their order, so b falls back to just above the
		// background.
		assertEquals(Arrays.asList(bg, b, a, c), moved(page(), LayerAction.TO_FRONT, a, c));
	}

	@Test
	public void layerMoveAtTheEndChangesNothing() {
		List<PageObject> objects = page();
		// reorder reports false when no object can move: c is already in front, and a is already
		// the lowest object above the background.
		assertFalse(LayerAction.reorder(objects, Arrays.asList(c), LayerAction.TO_FRONT));
		assertFalse(LayerAction.reorder(objects, Arrays.asList(a), LayerAction.BACKWARD));
		assertFalse(LayerAction.reorder(objects, Arrays.asList(a), LayerAction.TO_BACK));
		// None of the three refused moves changed the list.
		assertEquals(page(), objects);
	}

	@Test
	public void alignToEachOtherAndToThePage() {
		Rectangle pageRect = new Rectangle(0, 0, 400, 300);
		List<PageObject> all = Arrays.asList(a, b, c);
		// Right edges meet at c's: 100 + 10 = 110, so a (width 10) lands at x 100 and b (width 20)
		// at x 90.
		assertTrue(AlignObjectsAction.align(all, AlignObjectsAction.RIGHT, pageRect));
		assertEquals(100, a.getBoundary().x);
		assertEquals(90, b.getBoundary().x);
		// Bottoms meet at c's bottom, 50 + 30 = 80, so a (height 10) goes to y 70 and c stays at y
		// 50.
		assertTrue(AlignObjectsAction.align(all, AlignObjectsAction.BOTTOM, pageRect));
		assertEquals(70, a.getBoundary().y);
		assertEquals(50, c.getBoundary().y);
		// A lone object centres on the page: (400 - 10) / 2 = 195.
		assertTrue(AlignObjectsAction.align(Arrays.asList(a), AlignObjectsAction.CENTER, pageRect));
		assertEquals(195, a.getBoundary().x);
		// Already centred, the second call moves nothing and returns false.
		assertFalse(AlignObjectsAction.align(Arrays.asList(a), AlignObjectsAction.CENTER, pageRect));
	}

	@Test
	public void distributeSpacesEvenly() {
		a.setBoundary(new Rectangle(0, 0, 10, 10));
		b.setBoundary(new Rectangle(15, 0, 20, 10));
		c.setBoundary(new Rectangle(90, 0, 10, 10));
		// The list order c, a, b differs from the left-to-right order, yet the outer objects a and
		// c stay put. Widths total 40 in a span of 0 to 100, which leaves gaps of (100 - 40) / 2 =
		// 30, so b goes to 10 + 30 = 40.
		assertTrue(AlignObjectsAction.align(Arrays.asList(c, a, b), AlignObjectsAction.ACROSS, null));
		assertEquals(40, b.getBoundary().x);
		assertEquals(0, a.getBoundary().x);
		assertEquals(90, c.getBoundary().x);
		// With only two objects, vertical distribution is expected to report no change.
		assertFalse(AlignObjectsAction.align(Arrays.asList(a, b), AlignObjectsAction.DOWN, null));
	}
}
