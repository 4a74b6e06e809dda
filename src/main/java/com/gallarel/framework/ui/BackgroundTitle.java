/*
 * Paints a one-line title, 12 pixels from the left, over a translucent vertical gradient with a
 * grey line along the bottom edge. The preferred width is the text width plus 24. The preferred
 * height is the value from setPreferredHeight if it is positive, and otherwise the font height
 * plus 12. An explicit setPreferredSize overrides both.
 */
package com.gallarel.framework.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;

/**
 * A title strip: the text painted over a soft gradient bar.
 */
public class BackgroundTitle extends JComponent {

	private final String title;
	private int preferredHeight = -1;

	public BackgroundTitle(String title) {
		this(title, new Font("SansSerif", Font.BOLD, 14));
	}

	public BackgroundTitle(String title, Font font) {
		// A null title is painted as an empty string.
		this.title = title == null ? "" : title;
		setFont(font);
		setForeground(new Color(60, 60, 70));
	}

	public void setPreferredHeight(int height) {
		preferredHeight = height;
		revalidate();
	}

	@Override
	public Dimension getPreferredSize() {
		if (isPreferredSizeSet()) {
			return super.getPreferredSize();
		}
		FontMetrics fm = getFontMetrics(getFont());
		int h = preferredHeight > 0 ? preferredHeight : fm.getHeight() + 12;
		return new Dimension(fm.stringWidth(title) + 24, h);
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		int w = getWidth();
		int h = getHeight();
		// An alpha of 160 on both gradient ends lets the parent show through.
		g2.setPaint(new GradientPaint(0, 0, new Color(255, 255, 255, 160), 0, h, new Color(200, 196, 210, 160)));
		g2.fillRect(0, 0, w, h);
		g2.setColor(new Color(170, 165, 180));
		g2.drawLine(0, h - 1, w, h - 1);
		g2.setFont(getFont());
		FontMetrics fm = g2.getFontMetrics();
		g2.setColor(getForeground());
		// Centres the text line vertically: with h = 30, a font height of 17 and an ascent of 13,
		// the baseline falls at 6 + 13 = 19.
		g2.drawString(title, 12, (h - fm.getHeight()) / 2 + fm.getAscent());
		g2.dispose();
	}
}
