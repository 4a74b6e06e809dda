/*
 * Keeps each object's opacity and swaps it with the live value on both undo and redo, so one list
 * serves both directions; each object's page is flagged for redraw before one canvas refresh.
 */
package com.gallarel.ui.undo;

import com.gallarel.model.PageObject;
import com.gallarel.util.Res;

import java.util.ArrayList;
import java.util.List;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * Undoes an opacity change on one or more objects. Undo restores the recorded opacities, redo the
 * opacities found at undo time.
 */
public class Undo_OpacityEdit extends PageEdit {

    private static final long serialVersionUID = 1L;

    private final List<PageObject> objects = new ArrayList<PageObject>();
    private final List<Float> values = new ArrayList<Float>();

    public Undo_OpacityEdit(PageObject obj, float oldOpacity) {
        super(Res.get("Opacity"));
        addElement(obj, oldOpacity);
    }

    /**
     * Stays index-aligned with objects, which swap relies on.
     */
    public void addElement(PageObject obj, float oldOpacity) {
        objects.add(obj);
        values.add(Float.valueOf(oldOpacity));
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
            // Example: recorded 0.5, live 1.0; the object gets 0.5 and the list keeps 1.0 for
            // redo.
            float current = obj.getOpacity();
            obj.adjustOpacity(values.get(i).floatValue());
            values.set(i, Float.valueOf(current));
            obj.getParentComponent().redraw = true;
        }
        // Null because the loop already flagged each object's own page.
        refresh(null);
    }
}
