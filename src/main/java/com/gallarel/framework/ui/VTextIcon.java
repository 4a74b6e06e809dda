/*
 * Paints a string turned a quarter turn, measured with the given component's font, so the icon is
 * one line height wide and the text width plus padding high. paintIcon moves the origin to the
 * correct end of that box before rotating, then draws at (0, 0) on a copy of the Graphics.
 */
package com.gallarel.framework.ui;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.SwingConstants;

/**
 * Text turned by 90 degrees, in the component's font and colour: LEFT (2) reads from bottom to
 * top, RIGHT (4) from top to bottom.
 */
public class VTextIcon implements Icon {

	/**
	 * Pixels left at each end of the text, hence counted twice in getIconHeight.
	 */
	private static final int PAD = 2;

	private final Component component;
	private final String text;
	private final int rotation;

	public VTextIcon(Component c, String text, int rotation) {
		this.component = c;
		this.text = text == null ? "" : text;
		this.rotation = rotation;
	}

	private FontMetrics metrics() {
		return component.getFontMetrics(component.getFont());
	}

	public int getIconWidth() {
		return metrics().getHeight();
	}

	public int getIconHeight() {
		return metrics().stringWidth(text) + 2 * PAD;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setFont(component.getFont());
		// Disabled text takes the painted component's background, darkened, rather than the
		// measured component's colours.
		g2.setColor(component.isEnabled() ? component.getForeground() : c.getBackground().darker());
		FontMetrics fm = metrics();
		if (rotation == SwingConstants.LEFT) {
			// After -90 degrees the ascent points left, so the baseline sits one ascent in from
			// the left edge; the +90 branch points the ascent right and leaves room for the
			// descent instead.
			g2.translate(x + fm.getAscent(), y + getIconHeight() - PAD);
			g2.rotate(-Math.PI / 2);
		} else {
			g2.translate(x + fm.getDescent(), y + PAD);
			g2.rotate(Math.PI / 2);
		}
		g2.drawString(text, 0, 0);
		g2.dispose();
	}
}
