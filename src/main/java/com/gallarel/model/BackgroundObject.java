package com.gallarel.model;

import java.io.File;
import java.io.IOException;

/**
 * The background of a page or section: property "type" 1 = solid colour ("fillColor"),
 * 2 = image ("fileName" in the object folder, crop "sX".."sH", "bleedSize", "tileBackground"),
 * 4 = gradient ("GradientDefinition"); "imageopacity" is its opacity.
 */
public class BackgroundObject extends PageObject {

    public BackgroundObject(ProjectComponent parent) {
        super(parent);
    }

    /**
     * Copies the full-size original image into the object folder of the album and keeps its
     * name in property "hiresFileName" (used when printing).
     */
    public void copyHiresFile(File original) throws IOException {
        Project project = ProjectUtils.getCurrentProject(getParentComponent());
        // Without an album there is no object folder. The exception comes before any copy, so
        // "hiresFileName" stays unchanged.
        if (project == null) {
            throw new IOException("The background is not part of an album: " + original);
        }
        File copy = project.projUtils.copyToObjectFolder(original);
        // Only the copy's name is stored, and it may differ from the original's name. It is
        // resolved against the object folder.
        setPropertyValue("hiresFileName", copy.getName());
    }
}
