package com.gallarel.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

@SuppressWarnings("serial")
final class RulerBackground extends JComponent {
	private final Color fillColor = new Color(192, 192, 192, 150);
	private final Color lineColor;
	
	public RulerBackground(@SuppressWarnings("unused") TreeDialog dialog) {
		super();
		// This colour is created and then discarded, so it has no effect.
		new Color(156, 156, 156, 200);

		// Get the line color from the current Look & Feel.
		lineColor = LookAndFeel.getInstance().rulerLabelColor;
	}
	
	// Overriding
	public final void paintComponent(final Graphics graphics) {
		super.paintComponent(graphics);
		
		final Graphics2D g2 = (Graphics2D) graphics;
		
		// Paint the component's background.
		g2.setColor(fillColor);
		// The fill is semi-transparent (alpha 150), so content underneath still shows through.
		g2.fillRect(0, 0, getWidth(), getHeight());
		
		// Draw the top edge.
		g2.setColor(lineColor);
		// Only the top and left edges get lines, so the ruler reads as a corner border.
		g2.drawLine(0, 0, getWidth(), 0);

		// Draw the left edge.
		g2.drawLine(0, 0, 0, getHeight());

	}
}
