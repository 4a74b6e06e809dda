package com.gallarel.model;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * A photo on a page. Properties: "fileName" (image in the object folder), "imageWidth" and
 * "imageHeight" (pixel size of that image), the crop window "cropX", "cropY", "cropW", "cropH"
 * in image pixels (absent = whole image), "rotation", "imageopacity", the rounded corners
 * ("type" 7 with "cornerRounding"), the matte ("matte", "mattered", "mattegreen", "matteblue",
 * "mattewidth") and the drop shadow ("dropShadow", "shadow*").
 */
public class ImageObject extends PageObject {

    /** The matte settings; applied with setMatte. */
    public MatteObject matteObject = new MatteObject();

    /** The shadow settings; applied with setDropShadow. */
    public ShadowObject shadowObject = new ShadowObject();

    public ImageObject(ProjectComponent parent) {
        super(parent);
    }

    /**
     * Slides the crop window one step toward a cell of the 3 x 3 keypad grid (1 = top left,
     * 5 = centre = no move, 9 = bottom right), staying inside the image.
     */
    public void moveCrop(int position) {
        int imgW = getPropertyValueInt("imageWidth");
        int imgH = getPropertyValueInt("imageHeight");
        // Nothing changes when there is no crop window (whole image), the image size is unknown,
        // or the cell is outside 1..9.
        if (getPropertyValue("cropW") == null || imgW <= 0 || imgH <= 0 || position < 1 || position > 9) {
            return;
        }
        int x = getPropertyValueInt("cropX");
        int y = getPropertyValueInt("cropY");
        int w = getPropertyValueInt("cropW");
        int h = getPropertyValueInt("cropH");
        // The column gives -1, 0 or +1 steps of a tenth of the window, at least 1 px. For example,
        // cell 3 with w=250 gives dx=+25 and a step up of h/10.
        int dx = ((position - 1) % 3 - 1) * Math.max(1, w / 10);
        int dy = ((position - 1) / 3 - 1) * Math.max(1, h / 10);
        // Clamps the window inside the image. If the window is wider than the image, min goes
        // negative and max pins x at 0.
        x = Math.max(0, Math.min(x + dx, imgW - w));
        y = Math.max(0, Math.min(y + dy, imgH - h));
        setPropertyValueInt("cropX", x);
        setPropertyValueInt("cropY", y);
        clean();
    }

    /**
     * Puts the matte of matteObject around the photo (the boundary grows by the matte width on
     * every side) or takes it off (the boundary shrinks back).
     */
    public void setMatte(boolean on) {
        // The old width counts only while a matte is on. So turning it on twice does not grow the
        // boundary twice, and a change from 3 to 5 grows each side by 2.
        int oldWidth = getPropertyValueBoolean("matte") ? getPropertyValueInt("mattewidth") : 0;
        int newWidth = on ? matteObject.getMatteWidth() : 0;
        if (on) {
            Color c = matteObject.getMatteColor();
            setPropertyValueBoolean("matte", true);
            setPropertyValueInt("mattered", c.getRed());
            setPropertyValueInt("mattegreen", c.getGreen());
            setPropertyValueInt("matteblue", c.getBlue());
            setPropertyValueInt("mattewidth", newWidth);
        } else {
            removeProperty("matte");
            removeProperty("mattered");
            removeProperty("mattegreen");
            removeProperty("matteblue");
            removeProperty("mattewidth");
        }
        Rectangle r = getBoundary();
        // grow works on both sides. Taking the matte off shrinks by the old width.
        r.grow(newWidth - oldWidth, newWidth - oldWidth);
        setBoundary(r);
        clean();
    }

    /** Turns the drop shadow of shadowObject on or off. */
    public void setDropShadow(boolean on) {
        if (on) {
            setPropertyValueBoolean("dropShadow", true);
            // Stored as ARGB including alpha; read back with hasAlpha true in readHolders.
            setPropertyValueInt("shadowColor", shadowObject.getShadowColor().getRGB());
            setPropertyValueInt("shadowOffsetX", shadowObject.getPointOffset().x);
            setPropertyValueInt("shadowOffsetY", shadowObject.getPointOffset().y);
            setPropertyValueDouble("shadowBlur", shadowObject.getBlurRatio());
            setPropertyValueDouble("shadowOpacity", shadowObject.getOpacity());
        } else {
            // Only the flag goes. The other shadow properties stay, so shadowObject keeps its last
            // values.
            removeProperty("dropShadow");
        }
        clean();
    }

    /** The size of the shadow (follows the boundary). */
    public void setShadowWidthHeight(int w, int h) {
        shadowObject.setSize(w, h);
        setPropertyValueInt("shadowWidth", w);
        setPropertyValueInt("shadowHeight", h);
        clean();
    }

    /** Drops the cached rendering and reads the matte and shadow settings from the properties. */
    @Override
    public void clean() {
        super.clean();
        // Runs after super.clean so the holders always match the current properties.
        readHolders();
    }

    @Override
    protected void propertyChanged(String key) {
        super.propertyChanged(key);
        // A change to a single key does not refresh the holders. That happens on the next clean.
        if (key == null) {
            // all properties were replaced (read from a file, undo)
            readHolders();
        }
    }

    private void readHolders() {
        // While no matte is on, matteObject keeps its previous values (white, 3 by default).
        if (getPropertyValueBoolean("matte")) {
            matteObject.setMatteColor(new Color(getPropertyValueInt("mattered"),
                    getPropertyValueInt("mattegreen"), getPropertyValueInt("matteblue")));
            matteObject.setMatteWidth(getPropertyValueInt("mattewidth"));
        }
        if (getPropertyValue("shadowColor") != null) {
            shadowObject.setShadowColor(new Color(getPropertyValueInt("shadowColor"), true));
            shadowObject.setPointOffset(new Point(getPropertyValueInt("shadowOffsetX"),
                    getPropertyValueInt("shadowOffsetY")));
            shadowObject.setBlurRatio((float) getPropertyValueDouble("shadowBlur"));
            shadowObject.setOpacity((float) getPropertyValueDouble("shadowOpacity"));
        }
        // Read even when no shadow colour is stored.
        shadowObject.setSize(getPropertyValueInt("shadowWidth"), getPropertyValueInt("shadowHeight"));
    }

    @Override
    public ImageObject clone() {
        ImageObject io = (ImageObject) super.clone();
        // The holders are copied so the clone's matte and shadow change independently.
        io.matteObject = matteObject.clone();
        io.shadowObject = shadowObject.clone();
        return io;
    }
}
