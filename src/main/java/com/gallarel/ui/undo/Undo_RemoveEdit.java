package com.gallarel.ui.undo;

import com.gallarel.framework.Builder;
import com.gallarel.model.PageObject;
import com.gallarel.model.ProjectComponent;
import com.gallarel.renderer.ProjectCanvas;
import com.gallarel.util.Res;

import java.util.List;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * Undoes the removal of an object from a page: undo puts it back at the recorded place in the
 * page's object list, redo takes it off again.
 */
public class Undo_RemoveEdit extends PageEdit {

    private static final long serialVersionUID = 1L;

    private final ProjectComponent parent;
    private final PageObject object;
    private final int index;

    /**
     * index is the place the object held in parent's object list before it was removed.
     */
    public Undo_RemoveEdit(ProjectComponent parent, PageObject removed, int index) {
        super(Res.get("Item_Delete"));
        this.parent = parent;
        this.object = removed;
        this.index = index;
    }

    public void undo() throws CannotUndoException {
        super.undo();
        insert(parent, object, index);
        refresh(parent);
    }

    public void redo() throws CannotRedoException {
        super.redo();
        // The object is looked up again rather than removed at the recorded index, because its
        // place may differ by now. When it is no longer on the page, nothing is removed.
        int i = parent.getPageObjects().indexOf(object);
        if (i >= 0) {
            // The selection is cleared first, so the canvas does not keep hold of an object that
            // has left its page.
            deselect(object);
            parent.removePageObject(i);
        }
        refresh(parent);
    }

    /** Puts obj into the object list of parent at index (at the end when out of range). */
    static void insert(ProjectComponent parent, PageObject obj, int index) {
        List<PageObject> objects = parent.getPageObjects();
        // An object that is already on the page is not added again, so a repeated undo cannot put
        // it there twice.
        if (objects.contains(obj)) {
            return;
        }
        // index equal to the list size is kept, and appends.
        if (index < 0 || index > objects.size()) {
            index = objects.size();
        }
        parent.addPageObject(index, obj);
    }

    /** Drops obj from the canvas selection before it leaves its page. */
    static void deselect(PageObject obj) {
        // Without a main dialog there is no canvas selection to clear.
        if (Builder.mainDialog == null) {
            return;
        }
        ProjectCanvas canvas = Builder.mainDialog.getCanvas();
        if (canvas != null && canvas.getSelectedObjects().contains(obj)) {
            // This clears the whole selection, not only obj.
            canvas.setSelectedObject(null);
        }
    }
}
