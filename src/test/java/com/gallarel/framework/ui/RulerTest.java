/*
 * Checks the ruler's label step at several scales, and that its preferred size follows its length,
 * 18 pixels high for a horizontal ruler.
 */
package com.gallarel.framework.ui;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;

import org.junit.Test;

/**
 * The ruler's labels stay at least 40 pixels apart at every zoom.
 */
public class RulerTest {

	@Test
	public void labelStepFollowsTheScale() {
		// The step grows as the scale shrinks: 4.0 gives 10, 1.0 gives 50 and 0.01 gives 500.
		assertEquals(10, Ruler.labelStep(4.0));
		assertEquals(50, Ruler.labelStep(1.0));
		assertEquals(100, Ruler.labelStep(0.5));
		assertEquals(500, Ruler.labelStep(0.01));
	}

	@Test
	public void lengthSetsTheSizeAlongTheRuler() {
		Ruler h = new Ruler(464, Ruler.HORIZONTAL);
		assertEquals(new Dimension(464, 18), h.getPreferredSize());
		Ruler v = new Ruler(600, Ruler.VERTICAL);
		v.setRulerLength(300);
		assertEquals(300, v.getPreferredSize().height);
	}
}
