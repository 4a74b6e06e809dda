package com.gallarel.ui.plaf;

import com.bric.plaf.SimpleButtonFill;

import java.awt.Color;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.Rectangle;

/**
 * The light textured look of the toolbar and gallery buttons: a soft vertical gradient with a
 * brighter band across the top half.
 */
public class TexturedButtonFill extends SimpleButtonFill {

	/**
	 * The stops 0.49 and 0.5 make a hard edge at mid-height between the bright top band and the
	 * lower half.
	 */
	private static final float[] STOPS = { 0f, 0.49f, 0.5f, 1f };

	public TexturedButtonFill() {
	}

	private static Paint fill(Rectangle r, Color top, Color mid, Color low, Color bottom) {
		// The height is kept at least 1, because LinearGradientPaint throws when its start and end
		// points are the same.
		return new LinearGradientPaint(0, r.y, 0, r.y + Math.max(1, r.height), STOPS,
			new Color[] { top, mid, low, bottom });
	}

	public Paint getNormalFill(Rectangle r) {
		return fill(r, new Color(0xfafafa), new Color(0xeeeeee), new Color(0xe2e2e2), new Color(0xeaeaea));
	}

	public Paint getRolloverFill(Rectangle r) {
		return fill(r, Color.WHITE, new Color(0xf6f6f6), new Color(0xebebeb), new Color(0xf3f3f3));
	}

	public Paint getPressedFill(Rectangle r) {
		return fill(r, new Color(0xcfcfcf), new Color(0xd6d6d6), new Color(0xcacaca), new Color(0xd8d8d8));
	}

	public Paint getStroke(Rectangle r) {
		return new Color(0x8a8a8a);
	}
}
