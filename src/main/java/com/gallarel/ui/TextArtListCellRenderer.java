/*
 * Draws a small preview for each text art style name and hands it to the embellishment renderer as
 * the cell's value, with the style name as the tooltip. Each style's preview is built once and
 * kept in a static cache that all instances share; the synchronized sample method guards it.
 */
package com.gallarel.ui;

import com.gallarel.model.TextArtObject;
import com.gallarel.model.TextObject;
import com.gallarel.renderer.EmbellishmentListCellRenderer;
import com.gallarel.util.Utility;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JList;

/**
 * Shows a word art style by a sample drawn as the text art action adds it.
 */
final class TextArtListCellRenderer extends EmbellishmentListCellRenderer {

	private static final int SIZE = 64;
	/**
	 * Previews keyed by style name; entries are never removed, so each distinct style string is
	 * drawn only once.
	 */
	private static final Map<String, BufferedImage> samples = new HashMap<String, BufferedImage>();

	TextArtListCellRenderer() {
		setPreferredSize(new Dimension(80, 80));
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// A value that is not a String gives a null cell value and, below, clears the tooltip.
		Object shown = value instanceof String ? sample((String) value) : null;
		super.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
		setToolTipText(value instanceof String ? (String) value : null);
		return this;
	}

	private static synchronized BufferedImage sample(String style) {
		BufferedImage img = samples.get(style);
		if (img != null) {
			return img;
		}
		img = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Font font = new Font(TextObject.DEFAULT_FONT.getFamily(), Font.PLAIN, 30);
		GlyphVector gv = font.createGlyphVector(g.getFontRenderContext(), "Aa");
		// The sample text starts at x 8 with its baseline at y 42 inside the 64-pixel square.
		Shape text = gv.getOutline(8, 42);
		// Arc turns the outline by -0.25 radians about the centre (32, 32), and wave shears it by
		// 0.3; the glyphs themselves are not bent.
		if ("arc".equals(style)) {
			text = AffineTransform.getRotateInstance(-0.25, SIZE / 2.0, SIZE / 2.0).createTransformedShape(text);
		} else if ("wave".equals(style)) {
			text = AffineTransform.getShearInstance(0, 0.3).createTransformedShape(text);
		}
		// The shadow is filled first, 3 pixels down and right, so the text filled next lies over
		// it.
		if ("shadow".equals(style)) {
			g.setColor(new Color(0, 0, 0, 90));
			g.fill(AffineTransform.getTranslateInstance(3, 3).createTransformedShape(text));
		}
		if ("gradient".equals(style)) {
			g.setPaint(Utility.proportionateGradient(TextArtObject.DEFAULT_GRADIENT_FILL, text.getBounds()));
		} else {
			// Outline fills with white so the black stroke drawn after it stands out; plain,
			// shadow, arc and wave use the default solid fill.
			g.setColor("outline".equals(style) ? Color.WHITE : (Color) TextArtObject.DEFAULT_SOLID_FILL_COLOR);
		}
		g.fill(text);
		if ("outline".equals(style)) {
			g.setStroke(new BasicStroke(1.5f));
			g.setColor(Color.BLACK);
			g.draw(text);
		}
		g.dispose();
		samples.put(style, img);
		return img;
	}
}
