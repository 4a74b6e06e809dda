package com.gallarel.framework.ui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JPanel;

/**
 * The rounded top (title bar) or bottom (footer) cap of a side panel.
 */
public class EndCap extends JPanel {

	/** Which end of the panel the cap closes. */
	public static enum Position { TOP, BOTTOM }

	private static final int ARC = 10;

	private final Position position;

	public EndCap(LayoutManager layout, Position pos) {
		super(layout);
		position = pos;
		setOpaque(false);
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int w = getWidth();
		int h = getHeight();
		Color light = new Color(236, 233, 238);
		Color dark = new Color(196, 190, 200);
		// The rounded corners are on the outer edge; the other edge is square.
		RoundRectangle2D shape = position == Position.TOP
			? new RoundRectangle2D.Float(0, 0, w - 1, h + ARC, ARC, ARC)
			: new RoundRectangle2D.Float(0, -ARC, w - 1, h + ARC - 1, ARC, ARC);
		// TOP shades from light to dark going down, and BOTTOM from dark to light.
		g2.setPaint(new GradientPaint(0, 0, position == Position.TOP ? light : dark, 0, h,
			position == Position.TOP ? dark : light));
		g2.fill(shape);
		g2.setColor(dark.darker());
		// The outline follows the same shape. The inner edge lies outside the bounds, so only the
		// outer edge and the sides show a line. w - 1 and, for BOTTOM, a bottom at h - 1 keep
		// those strokes inside.
		g2.draw(shape);
		g2.dispose();
	}
}
