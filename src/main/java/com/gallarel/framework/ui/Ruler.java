/*
 * Paints a strip of tick marks and numbers in canvas units along one axis, placing each unit at
 * unit times the canvas scale for that axis so the marks line up with the zoomed canvas.
 * getPreferredSize and paintComponent both read getScale, so a zoom changes the ruler's length as
 * well as its tick spacing. setPointModel connects it to the running program: a project listener
 * relays out and repaints on a zoom, and a mouse motion listener on the canvas moves a red mark to
 * the pointer.
 */
package com.gallarel.framework.ui;

import com.gallarel.event.ProjectEvent;
import com.gallarel.event.ProjectListener;
import com.gallarel.framework.AppFrame;
import com.gallarel.framework.Builder;
import com.gallarel.renderer.ProjectCanvas;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Point2D;

import javax.swing.JComponent;

/**
 * A ruler in canvas units for the canvas scroll pane's column (0) or row (1) header. It follows the
 * canvas scale and marks the mouse position over the canvas.
 */
public class Ruler extends JComponent {

	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	/**
	 * Thickness of the strip in pixels; the longest tick is SIZE - 2.
	 */
	private static final int SIZE = 18;

	private final int orientation;
	private int length;
	private Color labelColor = Color.DARK_GRAY;
	private Object pointModel;
	/**
	 * Pixel position of the pointer along this axis; -1 means no mark is drawn.
	 */
	private int mark = -1;

	public Ruler(int length, int orientation) {
		this.length = length;
		this.orientation = orientation;
		setFont(new Font("SansSerif", Font.PLAIN, 9));
		setOpaque(false);
	}

	public void setLabelColor(Color color) {
		labelColor = color;
		repaint();
	}

	public void setRulerLength(int length) {
		this.length = length;
		revalidate();
		repaint();
	}

	public Object getPointModel() {
		return pointModel;
	}

	/**
	 * Takes the canvas's point model and from then on marks the mouse position over the canvas
	 * and follows the canvas zoom.
	 */
	public void setPointModel(Object model) {
		pointModel = model;
		// The zoom listener is only added when the main dialog is an AppFrame; otherwise the ruler
		// keeps its size until setRulerLength or another relayout.
		if (Builder.mainDialog instanceof AppFrame) {
			((AppFrame) Builder.mainDialog).addProjectListener(new ProjectListener() {
				public void projectAction(ProjectEvent event) {
					if (event.getEvent() == ProjectEvent.EVENT.CANVAS_ZOOM) {
						revalidate();
						repaint();
					}
				}
			});
		}
		ProjectCanvas canvas = Builder.mainDialog != null ? Builder.mainDialog.getCanvas() : null;
		if (canvas != null) {
			canvas.addMouseMotionListener(new MouseMotionAdapter() {
				@Override
				public void mouseMoved(MouseEvent e) {
					// The raw pixel coordinate is kept as is, since ticks are also placed in
					// pixels (unit * scale).
					setMark(orientation == HORIZONTAL ? e.getX() : e.getY());
				}

				@Override
				public void mouseDragged(MouseEvent e) {
					mouseMoved(e);
				}
			});
		}
	}

	void setMark(int position) {
		mark = position;
		repaint();
	}

	/** The canvas scale along this ruler, 1 when no canvas is up. */
	protected double getScale() {
		ProjectCanvas canvas = Builder.mainDialog != null ? Builder.mainDialog.getCanvas() : null;
		if (canvas == null) {
			return 1.0;
		}
		Point2D.Double scale = canvas.getScale();
		double s = orientation == HORIZONTAL ? scale.x : scale.y;
		// A scale of 0 or below falls back to 1, so the extent and the divisions in paintComponent
		// never collapse or divide by zero.
		return s > 0 ? s : 1.0;
	}

	/**
	 * The step in canvas units between two labelled ticks: the smallest of 10, 25, 50, 100, 200
	 * and 500 that leaves at least 40 pixels between labels at the given scale.
	 */
	static int labelStep(double scale) {
		int[] steps = { 10, 25, 50, 100, 200, 500 };
		for (int i = 0; i < steps.length; i++) {
			// Example: at scale 0.5, 10, 25 and 50 give 5, 12.5 and 25 pixels, and 100 gives 50,
			// so 100 is the step; at scale 4, 10 already gives 40. Below scale 0.08 no step
			// qualifies and 500 is used anyway.
			if (steps[i] * scale >= 40) {
				return steps[i];
			}
		}
		return steps[steps.length - 1];
	}

	@Override
	public Dimension getPreferredSize() {
		// Rounded up so the last unit fits: a length of 300 at scale 1.5 gives 450 pixels.
		int extent = (int) Math.ceil(length * getScale());
		return orientation == HORIZONTAL ? new Dimension(extent, SIZE) : new Dimension(SIZE, extent);
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		Rectangle clip = g2.getClipBounds();
		if (clip == null) {
			clip = new Rectangle(0, 0, getWidth(), getHeight());
		}
		double scale = getScale();
		int step = labelStep(scale);
		// A minor tick every fifth of a step: 10 gives 2, 25 gives 5, 50 gives 10; never 0.
		int minor = step / 5 > 0 ? step / 5 : 1;
		g2.setFont(getFont());
		g2.setColor(labelColor);
		FontMetrics fm = g2.getFontMetrics();
		int from = orientation == HORIZONTAL ? clip.x : clip.y;
		int to = from + (orientation == HORIZONTAL ? clip.width : clip.height);
		// Starts at the minor tick at or before the clip's start: from 95 px at scale 2 with minor
		// 5, 95 / 2 / 5 = 9.5 floors to 9, so unit 45; the loop stops past the ruler length or
		// past the clip's end.
		int first = (int) Math.floor(from / scale / minor) * minor;
		for (int unit = Math.max(0, first); unit <= length && unit * scale <= to; unit += minor) {
			int pos = (int) Math.round(unit * scale);
			// Ticks at multiples of step are the full SIZE - 2 long and are the only ones
			// labelled; the others are shorter.
			int tick = unit % step == 0 ? SIZE - 2 : ((unit * 2) % step == 0 ? SIZE / 2 : SIZE / 4);
			if (orientation == HORIZONTAL) {
				g2.drawLine(pos, SIZE - tick, pos, SIZE - 1);
				if (unit % step == 0) {
					// The label sits 2 px right of its tick, with its baseline one ascent down so
					// the text fills the top of the strip.
					g2.drawString(Integer.toString(unit), pos + 2, fm.getAscent());
				}
			} else {
				g2.drawLine(SIZE - tick, pos, SIZE - 1, pos);
				if (unit % step == 0) {
					String s = Integer.toString(unit);
					// Rotated on a copy so the turn does not carry over to later ticks; after the
					// -90 degree turn the text reads bottom to top over the span from pos + 2 to
					// pos + 2 + its width.
					Graphics2D gt = (Graphics2D) g2.create();
					gt.translate(fm.getAscent(), pos + 2 + fm.stringWidth(s));
					gt.rotate(-Math.PI / 2);
					gt.drawString(s, 0, 0);
					gt.dispose();
				}
			}
		}
		// Drawn last, across the whole thickness, so the mark lies over the ticks.
		if (mark >= 0) {
			g2.setColor(Color.RED);
			if (orientation == HORIZONTAL) {
				g2.drawLine(mark, 0, mark, SIZE);
			} else {
				g2.drawLine(0, mark, SIZE, mark);
			}
		}
		// Disposes the copy made by create, so the font and colour changes never reach the
		// caller's Graphics.
		g2.dispose();
	}
}
