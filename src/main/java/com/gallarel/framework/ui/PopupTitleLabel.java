/*
 * Paints the label text itself: first in the highlight colour one pixel lower, then in the text
 * colour on top. Only the highlight's bottom edge stays visible, which gives the embossed look.
 */
package com.gallarel.framework.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.JLabel;

/**
 * Title of a popup: the text is painted with a one-pixel highlight below it, so it looks embossed.
 */
public class PopupTitleLabel extends JLabel {

	private Color textColor = Color.DARK_GRAY;
	private Color textHighlight = Color.WHITE;

	public PopupTitleLabel(String text) {
		super(text);
	}

	public void setTextColor(Color color) {
		textColor = color;
		repaint();
	}

	public void setTextHighlight(Color color) {
		textHighlight = color;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setFont(getFont());
		Insets in = getInsets();
		// Baseline of the first line: the top inset plus the font ascent.
		int y = in.top + g2.getFontMetrics().getAscent();
		// A null highlight turns the emboss off.
		if (textHighlight != null) {
			g2.setColor(textHighlight);
			g2.drawString(getText(), in.left, y + 1);
		}
		// A null text colour falls back to the label's foreground.
		g2.setColor(textColor != null ? textColor : getForeground());
		g2.drawString(getText(), in.left, y);
		g2.dispose();
	}
}
