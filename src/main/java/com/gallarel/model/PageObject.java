package com.gallarel.model;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.LinkedHashMap;

/**
 * Base of every object on a page: parent link, boundary in canvas coordinates, lock and
 * selection flags, rotation (property "rotation"), opacity (property "imageopacity", mirrored
 * in the field opacity) and the keyed properties.
 */
public class PageObject extends PropertyObject implements Cloneable {

    private ProjectComponent parent;

    private Rectangle boundary = new Rectangle();

    private boolean locked;

    private boolean selected;

    /**
     * Transient: the rendering is never serialized with the object.
     */
    private transient BufferedImage cachedImage;

    /** The object's opacity 0..1, kept equal to property "imageopacity" (absent = 1). */
    public float opacity = 1.0f;

    /** Set when the object's content changed outside its properties. */
    public boolean modified;

    public PageObject(ProjectComponent parent) {
        this.parent = parent;
    }

    /** The page (or section) that holds the object. */
    public ProjectComponent getParentComponent() {
        return parent;
    }

    public void setParentComponent(ProjectComponent parent) {
        this.parent = parent;
    }

    /** A copy of the boundary. */
    public Rectangle getBoundary() {
        // Changing the returned rectangle does not move the object; setBoundary has to be called.
        return new Rectangle(boundary);
    }

    public void setBoundary(Rectangle r) {
        // Copied, so later changes to the caller's rectangle have no effect.
        boundary = new Rectangle(r);
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** False: the object is prepared for display anew (its cached picture is dropped). */
    public void setInitFlag(boolean flag) {
        if (!flag) {
            // Only false drops the cache; true has no effect.
            cachedImage = null;
        }
    }

    /** Drops the cached rendering, so changed properties are read again. */
    public void clean() {
        setInitFlag(false);
    }

    /** The rendering kept by the renderer until the object changes, or null. */
    public BufferedImage getCachedImage() {
        return cachedImage;
    }

    public void setCachedImage(BufferedImage image) {
        cachedImage = image;
    }

    public int getRotation() {
        return getPropertyValueInt("rotation");
    }

    /** Turns the object to the angle in degrees. */
    public void setRotation(int degrees) {
        setPropertyValueInt("rotation", degrees);
        // Drops the cached rendering so the new angle is drawn.
        clean();
    }

    public void adjustRotation(int degrees) {
        setRotation(degrees);
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float value) {
        // The field opacity is not set here. It follows the property only through propertyChanged.
        setPropertyValueDouble("imageopacity", value);
        clean();
    }

    public void adjustOpacity(float value) {
        setOpacity(value);
    }

    @Override
    protected void propertyChanged(String key) {
        // A null key means all properties were replaced. An absent "imageopacity" gives 1.
        if (key == null || "imageopacity".equals(key)) {
            opacity = getPropertyValue("imageopacity") == null
                    ? 1.0f : (float) getPropertyValueDouble("imageopacity");
        }
    }

    /**
     * A copy with the same parent, boundary and properties that changes independently of this
     * one (copy and paste).
     */
    @Override
    public PageObject clone() {
        try {
            PageObject po = (PageObject) super.clone();
            po.boundary = new Rectangle(boundary);
            // A new map, so editing the copy's properties leaves the original alone.
            po.properties = new LinkedHashMap<String, String>(properties);
            // The copy starts unselected and without a rendering. Parent and lock are carried
            // over.
            po.selected = false;
            po.cachedImage = null;
            return po;
        } catch (CloneNotSupportedException e) {
            // Cannot happen while the class implements Cloneable.
            throw new IllegalStateException(e);
        }
    }
}
