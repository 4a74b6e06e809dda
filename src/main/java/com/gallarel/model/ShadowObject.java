package com.gallarel.model;

import java.awt.Color;
import java.awt.Point;

/**
 * The drop shadow of a photo: colour, offset, blur (fraction of the shadow size), opacity and
 * size. ImageObject.setDropShadow writes it to the properties "shadowColor", "shadowOffsetX",
 * "shadowOffsetY", "shadowBlur", "shadowOpacity"; setShadowWidthHeight to "shadowWidth" and
 * "shadowHeight".
 */
public class ShadowObject implements Cloneable {

    private Color shadowColor = Color.black;

    /**
     * Points are mutable, so the getter and setter copy them and callers cannot change the offset
     * in place.
     */
    private Point pointOffset = new Point(5, 5);

    private float blurRatio = 0.08f;

    private float opacity = 0.4f;

    /**
     * Width and height stay 0 until setSize is called.
     */
    private int width;

    private int height;

    public Color getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(Color c) {
        shadowColor = c;
    }

    public Point getPointOffset() {
        return new Point(pointOffset);
    }

    public void setPointOffset(Point p) {
        pointOffset = new Point(p);
    }

    public float getBlurRatio() {
        return blurRatio;
    }

    public void setBlurRatio(float ratio) {
        blurRatio = ratio;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float value) {
        opacity = value;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int w, int h) {
        width = w;
        height = h;
    }

    @Override
    public ShadowObject clone() {
        try {
            // super.clone copies the numbers and shares the Color, which is immutable. The mutable
            // Point is copied.
            ShadowObject so = (ShadowObject) super.clone();
            so.pointOffset = new Point(pointOffset);
            return so;
        } catch (CloneNotSupportedException e) {
            // This cannot happen, because the class implements Cloneable.
            throw new IllegalStateException(e);
        }
    }
}
