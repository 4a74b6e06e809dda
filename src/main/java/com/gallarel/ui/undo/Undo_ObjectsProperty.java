package com.gallarel.ui.undo;

import com.gallarel.model.PageObject;

import java.util.ArrayList;
import java.util.List;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * Undoes a change of one property on several objects. Each object keeps the value the property
 * had before (null when it was not set); undo writes it back, redo the value found at undo time.
 */
public class Undo_ObjectsProperty extends PageEdit {

    private static final long serialVersionUID = 1L;

    private final String key;
    private final List<PageObject> objects = new ArrayList<PageObject>();
    private final List<String> values = new ArrayList<String>();

    public Undo_ObjectsProperty(PageObject obj, String caption, String key, Object oldValue) {
        super(caption);
        this.key = key;
        addElement(obj, oldValue);
    }

    /**
     * Every object shares the one key; a null old value means the property was not set.
     */
    public void addElement(PageObject obj, Object oldValue) {
        objects.add(obj);
        // The value is kept as text, and null stays null.
        values.add(oldValue == null ? null : String.valueOf(oldValue));
    }

    public void undo() throws CannotUndoException {
        super.undo();
        swap();
    }

    public void redo() throws CannotRedoException {
        super.redo();
        swap();
    }

    private void swap() {
        for (int i = 0; i < objects.size(); i++) {
            PageObject obj = objects.get(i);
            String current = obj.getPropertyValue(key);
            String value = values.get(i);
            // Null removes the property, so an object that lacked it lacks it again.
            if (value == null) {
                obj.removeProperty(key);
            } else {
                obj.setPropertyValue(key, value);
            }
            // The value found now, null when it is not set, is kept for the next swap.
            values.set(i, current);
            obj.getParentComponent().redraw = true;
        }
        refresh(null);
    }
}
