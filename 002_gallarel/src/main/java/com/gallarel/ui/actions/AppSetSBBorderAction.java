/*
 * Applies the first top-level category's fill color and matte flag to the images on the pages
 * beneath it. doAction reads the color and flag into fields, then doForAllPagesAndObjects walks
 * the component tree depth-first. It changes images on each unlocked component and marks the
 * project dirty and the component for redraw. Finally the canvas is re-rendered, all under a wait
 * cursor.
 */
package com.gallarel.ui.actions;

import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;
import com.gallarel.framework.ui.ProjTreeNode;
import com.gallarel.model.Category;
import com.gallarel.model.ImageObject;
import com.gallarel.model.PageObject;
import com.gallarel.model.Project;
import com.gallarel.model.ProjectComponent;

import java.awt.Color;
import java.awt.Cursor;
import java.util.Iterator;
import java.util.List;

public class AppSetSBBorderAction extends ApplicationAction {

    /**
     * Both fields are set by doAction and read during the walk, so the walk relies on doAction
     * having run first.
     */
    private Color borderColor;
    private boolean matte;

    public AppSetSBBorderAction() {
        super( "Set StoryBuilder Project Color");
        putValue( SHORT_DESCRIPTION, "Set StoryBuilder Color");
    }


    public int doAction() {

        MainDialog mainDialog = Builder.mainDialog;
        mainDialog.getFrame().setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));

        ProjTreeNode rootNode = ( ProjTreeNode) mainDialog.getProjTree().getRoot().getUserObject();
        Project project = ( Project) rootNode.getNodeComponent();

        Category track = ((Category) project.getSubComponents().get( 0));
        int rgbMatteColor = track.getPropertyValueInt( "fillColor");
        // new Color(int) takes the low 24 bits as RGB and is fully opaque; for example, 0xFF8000
        // gives red 255, green 128, blue 0.
        Color color = new Color( rgbMatteColor);
        borderColor = color;
        matte = track.getPropertyValueBoolean( "matte");

        doForAllPagesAndObjects( track);

        mainDialog.getCanvas().render();
        mainDialog.getFrame().setCursor( Cursor.getDefaultCursor());
        return 0;
    }

    public boolean doForAllPagesAndObjects( ProjectComponent track) {
        boolean proceed = true;
        List pageObjects = null;
        MainDialog mainDialog = Builder.mainDialog;

        // A locked component's own objects are left unchanged, but its subcomponents are still
        // visited by the loop below.
        if (!track.isLocked()) {
            pageObjects = track.pageObjects;

            for ( Iterator<PageObject> object = pageObjects.iterator(); object.hasNext();) {

                PageObject pageObject = object.next();
                if ( pageObject instanceof ImageObject) {

                    // if matte mode, apply color to all images
                    if ( matte) {
                        // With matte on, every image gets the matte with a fixed width of 3, and
                        // clean runs after the properties change.
                        pageObject.setPropertyValueBoolean( "matte", true);
                        pageObject.setPropertyValueInt( "mattered", borderColor.getRed());
                        pageObject.setPropertyValueInt( "mattegreen", borderColor.getGreen());
                        pageObject.setPropertyValueInt( "matteblue", borderColor.getBlue());
                        pageObject.setPropertyValueInt( "mattewidth", 3);
                        pageObject.clean();

                        // mark the project dirty and the component for redraw
                        mainDialog = Builder.mainDialog;
                        mainDialog.setProjectDirty();
                        track.redraw = true;
                    } else {
                        // With matte off, only images that already carry a matte property are
                        // changed, so images that never had one do not mark the project dirty.
                        if ( pageObject.getPropertyValue( "matte") != null) {
                            pageObject.setPropertyValueBoolean( "matte", false);
                            pageObject.clean();

                            // mark the project dirty and the component for redraw
                            mainDialog = Builder.mainDialog;
                            mainDialog.setProjectDirty();
                            track.redraw = true;
                        }
                    }
                }
            }
        }

        // for all runtime components of this track
        List trackList = track.subComponents;

        // proceed starts true and only ever takes recursive results, which are true at every leaf,
        // so every subcomponent is visited.
        for( Iterator<ProjectComponent> i = trackList.iterator(); i.hasNext() && proceed;) {
            ProjectComponent pc = i.next();

            // call the function on it
            proceed = doForAllPagesAndObjects( pc);
        }
        return proceed;
    }
}
