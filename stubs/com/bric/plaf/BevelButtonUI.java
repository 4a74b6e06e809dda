/*
 * Stand-in for the bric button look library (com.bric.plaf), written for this project.
 */
package com.bric.plaf;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Paint;
import java.awt.Rectangle;

/**
 * A light bevelled button: a vertical grey gradient, darker when pressed.
 */
public class BevelButtonUI extends FilledButtonUI {

    private static final SimpleButtonFill BEVEL_FILL = new SimpleButtonFill() {
        private Paint gradient(Rectangle r, Color top, Color bottom) {
            return new GradientPaint(0, r.y, top, 0, r.y + r.height, bottom);
        }

        public Paint getNormalFill(Rectangle r) {
            return gradient(r, new Color(0xfcfcfc), new Color(0xdcdcdc));
        }

        public Paint getRolloverFill(Rectangle r) {
            return gradient(r, Color.WHITE, new Color(0xe6e6e6));
        }

        public Paint getPressedFill(Rectangle r) {
            return gradient(r, new Color(0xc4c4c4), new Color(0xdedede));
        }

        public Paint getStroke(Rectangle r) {
            return new Color(0x8c8c8c);
        }
    };

    public BevelButtonUI() {
        super(BEVEL_FILL, 5, 5);
    }
}
