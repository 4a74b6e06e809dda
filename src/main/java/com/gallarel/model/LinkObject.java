package com.gallarel.model;

/**
 * A hot spot of the album: clicking its boundary in the viewer opens its target (property
 * "link": a page id, web address or file).
 */
public class LinkObject extends PageObject {

    public LinkObject(ProjectComponent parent) {
        super(parent);
    }
}
