/*
 * Draws two open V strokes in a 9 × 9 square. Each stroke is 3 pixels wide, and the second is
 * shifted 4 pixels right, so the strokes cover x + 1 to x + 8. The colour comes from the component
 * given at construction, or from the component being painted when none was given.
 */
package com.gallarel.framework.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;

import javax.swing.Icon;
import javax.swing.SwingConstants;

/**
 * A double chevron pointing left (<code>SwingConstants.LEFT</code>) or right, in the
 * component's text colour.
 */
public class ChevronIcon implements Icon {

	private static final int SIZE = 9;

	private final int direction;
	private final Component component;

	public ChevronIcon(int direction, Component c) {
		this.direction = direction;
		this.component = c;
	}

	public int getIconWidth() {
		return SIZE;
	}

	public int getIconHeight() {
		return SIZE;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// A null component at construction falls back to the component passed to paintIcon.
		g2.setColor((component != null ? component : c).getForeground());
		// Any direction other than LEFT draws the chevrons pointing right.
		boolean left = direction == SwingConstants.LEFT;
		for (int i = 0; i < 2; i++) {
			int ox = x + i * 4;
			GeneralPath p = new GeneralPath();
			if (left) {
				p.moveTo(ox + 4, y + 1);
				// SIZE / 2f is 4.5, so the tip sits at the vertical centre and the arms run from y
				// + 1 to y + 8.
				p.lineTo(ox + 1, y + SIZE / 2f);
				p.lineTo(ox + 4, y + SIZE - 1);
			} else {
				p.moveTo(ox + 1, y + 1);
				p.lineTo(ox + 4, y + SIZE / 2f);
				p.lineTo(ox + 1, y + SIZE - 1);
			}
			g2.draw(p);
		}
		g2.dispose();
	}
}
