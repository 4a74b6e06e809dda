package com.gallarel.model;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A drawn shape. Properties: "fillType" (90 = one solid colour), "fillColor" (ARGB),
 * "GradientDefinition", "fileName" with "tileFill" and the offsets "xOffset", "yOffset",
 * "wOffset", "hOffset" (image fill), "rotation", "imageopacity", "strokeEnabled" (its outline
 * drawn, the panel's "Mat") and "outline" (the gallery shape in the unit square as SVG path data;
 * absent = the whole rectangle).
 */
public class ShapeObject extends PageObject {

    /** The number of points of each PathIterator segment type (move, line, quad, cubic, close). */
    private static final int[] POINTS = {1, 1, 2, 3, 0};

    public ShapeObject(ProjectComponent parent) {
        super(parent);
    }

    /** The outline scaled to w x h, or null when the shape is the whole rectangle. */
    public Shape getOutline(double w, double h) {
        // The path is parsed again on every call.
        GeneralPath unit = parsePath(getPropertyValue("outline"));
        return unit == null ? null : AffineTransform.getScaleInstance(w, h).createTransformedShape(unit);
    }

    /** Keeps the shape, fitted from box into the unit square, as the outline. */
    public void setOutline(Shape shape, Rectangle2D box) {
        // The box is mapped onto the unit square. For example, with box (10, 20, 200, 100), the
        // point (110, 70) becomes ((110 - 10) / 200, (70 - 20) / 100) = (0.5, 0.5).
        AffineTransform t = AffineTransform.getScaleInstance(1 / box.getWidth(), 1 / box.getHeight());
        t.translate(-box.getX(), -box.getY());
        StringBuilder sb = new StringBuilder();
        double[] c = new double[6];
        for (PathIterator it = shape.getPathIterator(t); !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            sb.append("MLQCZ".charAt(type));
            for (int i = 0; i < POINTS[type] * 2; i++) {
                sb.append(' ').append((float) c[i]);
            }
            sb.append(' ');
        }
        // The output looks like "M 0.0 0.0 L 1.0 0.0 Z", with the trailing space trimmed.
        setPropertyValue("outline", sb.toString().trim());
    }

    /**
     * The path of SVG path data made of the absolute commands M, L, Q, C and Z; null for no data
     * or for data with other commands.
     */
    public static GeneralPath parsePath(String d) {
        if (d == null) {
            return null;
        }
        GeneralPath p = new GeneralPath();
        // Numbers before any command are read as a moveto.
        char cmd = 'M';
        double[] v = new double[6];
        int n = 0;
        // Commands are single letters. Numbers may have a sign, a fraction and an exponent; commas
        // and spaces only separate them.
        Matcher m = Pattern.compile("[A-Za-z]|[-+]?[0-9]*\\.?[0-9]+(?:[eE][-+]?[0-9]+)?").matcher(d);
        while (m.find()) {
            char ch = m.group().charAt(0);
            if (Character.isLetter(ch)) {
                // Lowercase, relative commands also make the result null.
                if ("MLQCZ".indexOf(ch) < 0) {
                    return null;
                }
                cmd = ch;
                n = 0;
                if (cmd == 'Z') {
                    p.closePath();
                }
                continue;
            }
            v[n++] = Double.parseDouble(m.group());
            // A segment needs 2 numbers, or 4 for Q and 6 for C. Numbers after a Z never complete
            // a segment and are dropped.
            if (n == (cmd == 'Q' ? 4 : cmd == 'C' ? 6 : 2)) {
                n = 0;
                if (cmd == 'M') {
                    p.moveTo(v[0], v[1]);
                    // As in SVG, further pairs after a moveto are lines.
                    cmd = 'L';
                } else if (cmd == 'L') {
                    p.lineTo(v[0], v[1]);
                } else if (cmd == 'Q') {
                    p.quadTo(v[0], v[1], v[2], v[3]);
                } else if (cmd == 'C') {
                    p.curveTo(v[0], v[1], v[2], v[3], v[4], v[5]);
                }
            }
        }
        // Data with no commands gives an empty path, not null.
        return p;
    }
}
