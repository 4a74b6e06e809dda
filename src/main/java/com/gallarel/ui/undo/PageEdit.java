package com.gallarel.ui.undo;

import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;
import com.gallarel.model.ProjectComponent;
import com.gallarel.renderer.ProjectCanvas;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Base of the page edits: keeps the caption and, after each undo or redo, marks the page for
 * redraw, re-renders the canvas and marks the album dirty, as every change on a page does.
 */
abstract class PageEdit extends AbstractUndoableEdit {

    private static final long serialVersionUID = 1L;

    private final String caption;

    /** @param caption the name shown with Undo and Redo; null for none */
    PageEdit(String caption) {
        this.caption = caption;
    }

    public String getPresentationName() {
        // A null caption falls back to the default name of AbstractUndoableEdit.
        return caption != null ? caption : super.getPresentationName();
    }

    /**
     * The page is null when the objects may lie on several pages; the caller then marks each page
     * itself. A missing window or canvas is skipped, so an undo still works without them.
     */
    static void refresh(ProjectComponent page) {
        if (page != null) {
            page.redraw = true;
        }
        MainDialog app = Builder.mainDialog;
        if (app != null) {
            ProjectCanvas canvas = app.getCanvas();
            if (canvas != null) {
                canvas.render();
            }
            app.setProjectDirty();
        }
    }
}
