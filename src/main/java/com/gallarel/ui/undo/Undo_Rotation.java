/*
 * Holds one angle that undo and redo swap with the object's live "rotation" property, so the same
 * method serves both directions; after each swap the object's page is refreshed.
 */
package com.gallarel.ui.undo;

import com.gallarel.model.PageObject;
import com.gallarel.model.TextArtObject;
import com.gallarel.model.TextObject;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * Undoes a rotation of one object. Undo turns it back to the recorded angle, redo to the angle it
 * had at undo time.
 */
public class Undo_Rotation extends PageEdit {

    private static final long serialVersionUID = 1L;

    private final PageObject object;
    private int rotation;

    public Undo_Rotation(PageObject obj, int oldRotation) {
        super(null);
        this.object = obj;
        this.rotation = oldRotation;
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
        // Read before rotating so redo can return to it: recorded 0, live 90 turns the object to 0
        // and stores 90.
        int current = object.getPropertyValueInt("rotation");
        rotate(object, rotation);
        rotation = current;
        refresh(object.getParentComponent());
    }

    /**
     * Package-visible; text objects get their shadow reset after the turn.
     */
    static void rotate(PageObject obj, int angle) {
        obj.adjustRotation(angle);
        if (obj instanceof TextArtObject) {
            ((TextArtObject) obj).resetShadow();
        } else if (obj instanceof TextObject) {
            ((TextObject) obj).resetShadow();
        }
    }
}
