/*
 * Combines two icons into one. For TOP or BOTTOM they form a column, and for LEFT or RIGHT a row,
 * with a 3-pixel gap; any other position overlays them, and the combined size is the larger of
 * each dimension. paintIcon picks which icon goes first from position, then offsets each one
 * within the spare space across the stacking axis using alignX or alignY.
 */
package com.gallarel.framework.ui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.SwingConstants;

/**
 * Two icons painted together: the first one on the given side (TOP, BOTTOM, LEFT or RIGHT) of the
 * second, or both centred over each other (CENTER). The alignments place the smaller icon.
 */
public class CompositeIcon implements Icon {

	private static final int GAP = 3;

	private final Icon first;
	private final Icon second;
	private final int position;
	private final int horizontalAlignment;
	private final int verticalAlignment;

	public CompositeIcon(Icon first, Icon second, int position, int horizontalAlignment, int verticalAlignment) {
		this.first = first;
		this.second = second;
		this.position = position;
		this.horizontalAlignment = horizontalAlignment;
		this.verticalAlignment = verticalAlignment;
	}

	private boolean isVertical() {
		return position == SwingConstants.TOP || position == SwingConstants.BOTTOM;
	}

	private boolean isHorizontal() {
		return position == SwingConstants.LEFT || position == SwingConstants.RIGHT;
	}

	public int getIconWidth() {
		if (isHorizontal()) {
			// Example: icons 16 and 24 wide side by side give 16 + 3 + 24 = 43.
			return first.getIconWidth() + GAP + second.getIconWidth();
		}
		return Math.max(first.getIconWidth(), second.getIconWidth());
	}

	public int getIconHeight() {
		if (isVertical()) {
			return first.getIconHeight() + GAP + second.getIconHeight();
		}
		return Math.max(first.getIconHeight(), second.getIconHeight());
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		int w = getIconWidth();
		int h = getIconHeight();
		if (isVertical()) {
			Icon top = position == SwingConstants.TOP ? first : second;
			Icon bottom = top == first ? second : first;
			// Example: a width of 24 and an icon 16 wide leave 8 free, so the offset is 0 for
			// LEFT, 8 for RIGHT and 4 otherwise.
			top.paintIcon(c, g, x + alignX(top, w), y);
			bottom.paintIcon(c, g, x + alignX(bottom, w), y + top.getIconHeight() + GAP);
		} else if (isHorizontal()) {
			Icon left = position == SwingConstants.LEFT ? first : second;
			Icon right = left == first ? second : first;
			left.paintIcon(c, g, x, y + alignY(left, h));
			right.paintIcon(c, g, x + left.getIconWidth() + GAP, y + alignY(right, h));
		} else {
			// When overlaid, second is painted first, so first ends up on top.
			second.paintIcon(c, g, x + alignX(second, w), y + alignY(second, h));
			first.paintIcon(c, g, x + alignX(first, w), y + alignY(first, h));
		}
	}

	private int alignX(Icon icon, int width) {
		int free = width - icon.getIconWidth();
		if (horizontalAlignment == SwingConstants.LEFT) {
			return 0;
		}
		// Any alignment other than LEFT or RIGHT centres the icon; an odd free space rounds the
		// offset down, so 7 gives 3.
		return horizontalAlignment == SwingConstants.RIGHT ? free : free / 2;
	}

	private int alignY(Icon icon, int height) {
		int free = height - icon.getIconHeight();
		if (verticalAlignment == SwingConstants.TOP) {
			return 0;
		}
		return verticalAlignment == SwingConstants.BOTTOM ? free : free / 2;
	}
}
