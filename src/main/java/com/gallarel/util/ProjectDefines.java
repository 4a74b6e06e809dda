package com.gallarel.util;

import java.awt.Dimension;

/**
 * Page geometry of the open album. Print sizes are pixels at 300 dpi; the canvas is always
 * {@link #CANVAS_HEIGHT} pixels high and {@link #CanvasWidth} wide, in the print size's aspect.
 */
public final class ProjectDefines {

    /** Kinds of album. */
    public enum ProjectType { ALBUM, BOOK, CALENDAR, CARD, TRADING_CARD }

    /** Height of a page on the canvas, in pixels. */
    static final int CANVAS_HEIGHT = 600;

    /** Width of a page on the canvas, in pixels; changes with the print size. */
    public static int CanvasWidth = Math.round(CANVAS_HEIGHT * 2550f / 3300f);

    private static Dimension maxPrintSize = new Dimension(2550, 3300);

    private ProjectDefines() {
    }

    /** Sets the print size (pixels at 300 dpi) and recomputes the canvas width. */
    public static synchronized void setMaxOutputSize(int width, int height) {
        maxPrintSize = new Dimension(width, height);
        // With the starting size 2550 x 3300 the width is round(600 * 2550 / 3300) = round(463.6)
        // = 464.
        CanvasWidth = Math.round(CANVAS_HEIGHT * (float) width / height);
    }

    /** The print size last set, in pixels at 300 dpi. */
    public static synchronized Dimension getMaxPrintSize() {
        // A copy, so callers cannot change the stored size through the returned object.
        return new Dimension(maxPrintSize);
    }

    /** Width divided by height of the page. */
    public static synchronized double getAspectRatio() {
        return (double) maxPrintSize.width / maxPrintSize.height;
    }

    /** Canvas pixels per print pixel of page <code>pageIndex</code> (all pages share one size). */
    public static synchronized float getScaleFactor(int pageIndex) {
        // Only the height is used, because the canvas height is fixed. For a 3300-pixel page this
        // gives 600 / 3300, about 0.18.
        return (float) CANVAS_HEIGHT / maxPrintSize.height;
    }

    /** True for pages larger than 11 inches on a side, which are exported at a lower resolution. */
    public static synchronized boolean isLargeProjectType() {
        // 3300 pixels at 300 dpi is 11 inches. The test is strictly greater, so a page exactly 11
        // inches on a side is not large.
        return Math.max(maxPrintSize.width, maxPrintSize.height) > 3300;
    }
}
