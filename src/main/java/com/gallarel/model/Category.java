package com.gallarel.model;

/**
 * A section of the album: the node between the project and its pages. It may hold a background
 * object shared by its pages.
 */
public class Category extends ProjectComponent {

    /**
     * The parent is the project node.
     */
    public Category(ProjectComponent parent) {
        super(parent);
    }
}
