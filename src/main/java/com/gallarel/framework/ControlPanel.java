/*
 * Keeps the per-kind edit controls in step with the main window: a page change and a selection
 * change are each passed on to every control field that is set. The fields start null, and the
 * base jbInit builds nothing, so a subclass decides which controls exist by assigning them in its
 * jbInit override. Every fan-out checks for null first, so a subclass may build any subset of the
 * controls. currentSelection records the last selection handed out, until setNoCurrentSelection
 * clears it.
 */
package com.gallarel.framework;

import com.gallarel.framework.ui.ccControls.BackgroundControls;
import com.gallarel.framework.ui.ccControls.CalendarControls;
import com.gallarel.framework.ui.ccControls.CheckAlbumControls;
import com.gallarel.framework.ui.ccControls.EmbellishControls;
import com.gallarel.framework.ui.ccControls.ImageControls;
import com.gallarel.framework.ui.ccControls.LayoutControls;
import com.gallarel.framework.ui.ccControls.LinksControls;
import com.gallarel.framework.ui.ccControls.MusicControls;
import com.gallarel.framework.ui.ccControls.ShapeControls;
import com.gallarel.framework.ui.ccControls.ShareAlbumControls;
import com.gallarel.framework.ui.ccControls.StampControls;
import com.gallarel.framework.ui.ccControls.TextArtControls;
import com.gallarel.framework.ui.ccControls.TextControls;
import com.gallarel.model.PageObject;
import com.gallarel.model.ProjectComponent;
import com.gallarel.model.TextArtObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JPanel;

/**
 * The edit panel of the main window: holds the controls of each object kind, tells them which page
 * is shown and hands them the selected objects.
 */
@SuppressWarnings("serial")
public class ControlPanel extends JPanel
{
    /**
     * Each of these stays null unless a subclass assigns it; the methods below skip any that are
     * null.
     */
    protected BackgroundControls backgroundInterface;
    protected ImageControls imageInterface;
    protected TextControls textInterface;
    protected ShapeControls shapeInterface;
    protected EmbellishControls embellishInterface;
    protected StampControls stampInterface;
    protected LinksControls linksInterface;
    protected MusicControls musicInterface;
    protected CheckAlbumControls checkAlbumInterface;
    protected ShareAlbumControls shareAlbumInterface;
    protected TextArtControls textArtControls;
    protected CalendarControls calendarInterface;
    protected LayoutControls layoutInterface;

    /** The objects the controls work on now. */
    protected List currentSelection = Collections.EMPTY_LIST;

    public ControlPanel()
    {
        super();
        // jbInit runs from this constructor, before a subclass's constructor body and field
        // initializers; a subclass field given an initializer would overwrite what jbInit stored
        // in it.
        jbInit();
    }

    /** Builds the panel; subclasses lay out their controls here. */
    protected void jbInit()
    {
    }

    public JPanel getJPanel()
    {
        return this;
    }

    public BackgroundControls getCCBackground()
    {
        return backgroundInterface;
    }

    public LayoutControls getCCLayouts()
    {
        return layoutInterface;
    }

    /** Tells every control which page is shown. */
    public void setStateForPage(ProjectComponent page)
    {
        // Background controls get the page here, but editPageObjects never hands them a selection.
        if (backgroundInterface != null) backgroundInterface.setCurrentPage(page);
        if (imageInterface != null) imageInterface.setCurrentPage(page);
        if (textInterface != null) textInterface.setCurrentPage(page);
        if (shapeInterface != null) shapeInterface.setCurrentPage(page);
        if (embellishInterface != null) embellishInterface.setCurrentPage(page);
        if (stampInterface != null) stampInterface.setCurrentPage(page);
        if (linksInterface != null) linksInterface.setCurrentPage(page);
        if (musicInterface != null) musicInterface.setCurrentPage(page);
        if (checkAlbumInterface != null) checkAlbumInterface.setCurrentPage(page);
        if (shareAlbumInterface != null) shareAlbumInterface.setCurrentPage(page);
        if (textArtControls != null) textArtControls.setCurrentPage(page);
        if (calendarInterface != null) calendarInterface.setCurrentPage(page);
    }

    /**
     * Hands the selected objects to the controls; each takes those of its own kind.
     */
    public void editPageObjects(List targets)
    {
        // Null becomes the shared immutable empty list; any other list is copied, so later changes
        // to the caller's list reach neither currentSelection nor the controls.
        List objects = (targets == null) ? Collections.EMPTY_LIST : new ArrayList(targets);
        currentSelection = objects;
        // These controls all receive the same full list, with objects of every kind in it.
        if (imageInterface != null) imageInterface.setSelectedObjects(objects);
        if (textInterface != null) textInterface.setSelectedObjects(objects);
        if (shapeInterface != null) shapeInterface.setSelectedObjects(objects);
        if (embellishInterface != null) embellishInterface.setSelectedObjects(objects);
        if (stampInterface != null) stampInterface.setSelectedObjects(objects);
        if (linksInterface != null) linksInterface.setSelectedObjects(objects);
        if (calendarInterface != null) calendarInterface.setSelectedObjects(objects);
        if (textArtControls != null)
        {
            // Text art takes one object: the first TextArtObject in list order, or null when none
            // is selected, so [text, artA, artB] gives artA.
            PageObject art = null;
            for (Object o : objects)
            {
                if (art == null && o instanceof TextArtObject)
                {
                    art = (PageObject) o;
                }
            }
            textArtControls.setSelectedObject(art);
        }
    }

    /** Drops the selection the controls work on. */
    protected void setNoCurrentSelection()
    {
        // The empty list is immutable, so code that keeps a selection must replace
        // currentSelection, never add to it.
        currentSelection = Collections.EMPTY_LIST;
    }
}
