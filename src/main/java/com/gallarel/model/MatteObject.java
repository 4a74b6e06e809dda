package com.gallarel.model;

import java.awt.Color;

/**
 * The matte (coloured border) of a photo: colour and width in pixels. ImageObject.setMatte
 * writes it to the properties "mattered", "mattegreen", "matteblue" and "mattewidth".
 */
public class MatteObject implements Cloneable {

    private Color matteColor = Color.white;

    /**
     * Width in pixels added on each side of the photo.
     */
    private int matteWidth = 3;

    public Color getMatteColor() {
        return matteColor;
    }

    public void setMatteColor(Color c) {
        matteColor = c;
    }

    public int getMatteWidth() {
        return matteWidth;
    }

    public void setMatteWidth(int width) {
        matteWidth = width;
    }

    @Override
    public MatteObject clone() {
        try {
            // A shallow copy suffices: Color is immutable and the width is an int.
            return (MatteObject) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
