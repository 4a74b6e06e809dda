package com.gallarel.model;

/**
 * A stamp from the stamp gallery: an image ("fileName") with "rotation" and "imageopacity".
 */
public class StampObject extends PageObject {

    /**
     * Adds no state of its own; all stamp settings are kept as properties.
     */
    public StampObject(ProjectComponent parent) {
        super(parent);
    }
}
