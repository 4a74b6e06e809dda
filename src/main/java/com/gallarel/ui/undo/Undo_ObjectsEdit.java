package com.gallarel.ui.undo;

import com.gallarel.model.PageObject;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * Undoes any change to the properties and boundary of several objects. It is made before the
 * change and keeps a copy of every property and the boundary of each object; undo and redo swap
 * the kept state with the state the objects have.
 */
public class Undo_ObjectsEdit extends PageEdit {

    private static final long serialVersionUID = 1L;

    private final List<PageObject> objects = new ArrayList<PageObject>();
    private final List<Map<String, String>> properties = new ArrayList<Map<String, String>>();
    private final List<Rectangle> boundaries = new ArrayList<Rectangle>();

    public Undo_ObjectsEdit(PageObject obj, String caption) {
        super(caption);
        addElement(obj);
    }

    /**
     * Must be called before each object changes; it keeps a copy of the property map and the
     * boundary.
     */
    public void addElement(PageObject obj) {
        objects.add(obj);
        properties.add(new LinkedHashMap<String, String>(obj.getProperties()));
        boundaries.add(obj.getBoundary());
    }

    public void undo() throws CannotUndoException {
        super.undo();
        swap();
    }

    public void redo() throws CannotRedoException {
        super.redo();
        swap();
    }

    /**
     * Swapping keeps the other state, so after an undo the kept state is the changed one and redo
     * is the same swap.
     */
    private void swap() {
        for (int i = 0; i < objects.size(); i++) {
            PageObject obj = objects.get(i);
            Map<String, String> current = new LinkedHashMap<String, String>(obj.getProperties());
            Rectangle bounds = obj.getBoundary();
            obj.setProperties(properties.get(i));
            obj.setBoundary(boundaries.get(i));
            obj.clean();
            properties.set(i, current);
            boundaries.set(i, bounds);
            // Each object's own page is marked here, since the objects may lie on different pages;
            // refresh is then given null.
            obj.getParentComponent().redraw = true;
        }
        refresh(null);
    }
}
