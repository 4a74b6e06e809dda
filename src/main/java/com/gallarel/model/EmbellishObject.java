package com.gallarel.model;

/**
 * An embellishment from the gallery: an image ("fileName") with "rotation" and "imageopacity".
 */
public class EmbellishObject extends PageObject {

    /**
     * The parent is the page or section that holds it.
     */
    public EmbellishObject(ProjectComponent parent) {
        super(parent);
    }
}
