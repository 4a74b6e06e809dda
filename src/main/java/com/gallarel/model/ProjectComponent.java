package com.gallarel.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the album tree (Project, Category/section, Page). It has ordered sub-components,
 * ordered page objects (the background among them) and a keyed property store.
 */
public class ProjectComponent extends PropertyObject {

    private ProjectComponent parent;

    private String name;

    private boolean locked;

    private boolean enabled = true;

    /** The sub-components, in order (the same list getSubComponents returns). */
    public List<ProjectComponent> subComponents = new ArrayList<ProjectComponent>();

    /** The page objects, in drawing order (the same list getPageObjects returns). */
    public List<PageObject> pageObjects = new ArrayList<PageObject>();

    /** Set after a change, so the page image is drawn again. */
    public boolean redraw = true;

    /**
     * parent is null only for the root.
     */
    public ProjectComponent(ProjectComponent parent) {
        this.parent = parent;
    }

    /** The parent component, null at the root. */
    public ProjectComponent getParent() {
        return parent;
    }

    public void setParent(ProjectComponent parent) {
        this.parent = parent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<ProjectComponent> getSubComponents() {
        return subComponents;
    }

    /** Appends the component and makes this its parent. */
    public void addSubComponent(ProjectComponent pc) {
        addSubComponent(subComponents.size(), pc);
    }

    /** Inserts the component at the index and makes this its parent. */
    public void addSubComponent(int index, ProjectComponent pc) {
        // index must be in 0..size, otherwise add throws IndexOutOfBoundsException. The parent is
        // set only after the insert succeeds.
        subComponents.add(index, pc);
        pc.setParent(this);
        redraw = true;
    }

    /** Removes the component; returns its former index or -1. */
    public int removeSubComponent(ProjectComponent pc) {
        // Matching uses equals. The removed component keeps this as its parent.
        int index = subComponents.indexOf(pc);
        if (index >= 0) {
            subComponents.remove(index);
            redraw = true;
        }
        return index;
    }

    public List<PageObject> getPageObjects() {
        return pageObjects;
    }

    /** Appends the object and makes this its parent. */
    public void addPageObject(PageObject po) {
        addPageObject(pageObjects.size(), po);
    }

    /** Inserts the object at the index and makes this its parent. */
    public void addPageObject(int index, PageObject po) {
        // The same index and parent rules apply as for addSubComponent.
        pageObjects.add(index, po);
        po.setParentComponent(this);
        redraw = true;
    }

    /**
     * index must be in 0..size-1. The removed object keeps its parent reference.
     */
    public void removePageObject(int index) {
        pageObjects.remove(index);
        redraw = true;
    }

    /** Removes the object; returns its former index or -1. */
    public int removePageObject(PageObject po) {
        int index = pageObjects.indexOf(po);
        if (index >= 0) {
            removePageObject(index);
        }
        return index;
    }

    /** The first background object among the page objects, or null. */
    public BackgroundObject getBackgroundObject() {
        // Only the first match in drawing order is returned; later background objects are ignored.
        for (PageObject po : pageObjects) {
            if (po instanceof BackgroundObject) {
                return (BackgroundObject) po;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return name != null ? name : super.toString();
    }
}
