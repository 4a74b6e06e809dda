package com.gallarel.model;

/**
 * A drawn shape. Properties: "fillType" (90 = one solid colour), "fillColor" (ARGB),
 * "GradientDefinition", "fileName" with "tileFill" and the offsets "xOffset", "yOffset",
 * "wOffset", "hOffset" (image fill), "rotation", "imageopacity".
 */
public class ShapeObject extends PageObject {

    public ShapeObject(ProjectComponent parent) {
        super(parent);
    }
}
