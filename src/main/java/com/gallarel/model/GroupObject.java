package com.gallarel.model;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * Page objects grouped to move together. Moving the group's boundary moves its members.
 */
public class GroupObject extends PageObject {

    private List<PageObject> objects = new ArrayList<PageObject>();

    public GroupObject(ProjectComponent parent) {
        super(parent);
    }

    /** The members of the group, in drawing order. */
    public List<PageObject> getPageObjects() {
        return objects;
    }

    /** Adds a member; the group's boundary grows to hold it. */
    public void addPageObject(PageObject po) {
        // The first member sets the boundary outright. A union with the empty starting rectangle
        // would pull the origin to 0,0.
        Rectangle r = objects.isEmpty() ? po.getBoundary() : super.getBoundary().union(po.getBoundary());
        objects.add(po);
        // Members take the group's parent, not the one they had.
        po.setParentComponent(getParentComponent());
        // Goes to super so the members are not translated a second time.
        super.setBoundary(r);
    }

    @Override
    public void setParentComponent(ProjectComponent parent) {
        super.setParentComponent(parent);
        if (objects != null) {
            for (PageObject po : objects) {
                po.setParentComponent(parent);
            }
        }
    }

    /** Moves the members by the distance the boundary moves. */
    @Override
    public void setBoundary(Rectangle r) {
        Rectangle old = getBoundary();
        // Only a move is passed on. A size change does not scale the members. For example, (10,10)
        // to (30,5) shifts every member by (20,-5).
        int dx = r.x - old.x;
        int dy = r.y - old.y;
        for (PageObject po : objects) {
            Rectangle b = po.getBoundary();
            // getBoundary returns a copy, so the moved rectangle has to be set back.
            b.translate(dx, dy);
            po.setBoundary(b);
        }
        super.setBoundary(r);
    }

    @Override
    public GroupObject clone() {
        GroupObject go = (GroupObject) super.clone();
        // Without a fresh list the copy would share, and move, the original's members.
        go.objects = new ArrayList<PageObject>();
        for (PageObject po : objects) {
            go.objects.add(po.clone());
        }
        return go;
    }
}
