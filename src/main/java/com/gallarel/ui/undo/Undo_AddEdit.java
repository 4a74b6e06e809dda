package com.gallarel.ui.undo;

import com.gallarel.model.PageObject;
import com.gallarel.model.ProjectComponent;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * Undoes the addition of an object to a page: undo takes it off, redo puts it back at the same
 * place in the page's object list.
 */
public class Undo_AddEdit extends PageEdit {

    private static final long serialVersionUID = 1L;

    private final ProjectComponent parent;
    private final PageObject object;
    private int index;

    public Undo_AddEdit(ProjectComponent parent, PageObject added) {
        super(null);
        this.parent = parent;
        this.object = added;
        // The index is taken here, so the edit must be made after the object has been added.
        this.index = parent.getPageObjects().indexOf(added);
    }

    public void undo() throws CannotUndoException {
        super.undo();
        // The index is looked up again, because later changes may have moved the object; redo puts
        // it back at the place it had at undo time.
        index = parent.getPageObjects().indexOf(object);
        // If the object is already gone, nothing is removed, but the page is still drawn again.
        if (index >= 0) {
            // The object is deselected before it leaves the page.
            Undo_RemoveEdit.deselect(object);
            parent.removePageObject(index);
        }
        refresh(parent);
    }

    public void redo() throws CannotRedoException {
        super.redo();
        Undo_RemoveEdit.insert(parent, object, index);
        refresh(parent);
    }
}
