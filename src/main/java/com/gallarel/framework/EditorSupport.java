package com.gallarel.framework;

import com.gallarel.framework.ui.ccControls.ObjectControls;
import com.gallarel.model.BackgroundObject;
import com.gallarel.model.PageObject;
import com.gallarel.model.ProjectComponent;
import com.gallarel.ui.undo.Undo_ObjectsEdit;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.undo.UndoableEdit;

/**
 * What the object editors share: the selected objects of a kind, the undo edit of a change and the
 * redraw after it.
 */
final class EditorSupport
{
    private EditorSupport()
    {
    }

    /** @return the selected objects of the canvas that are of the type and not locked */
    static List<PageObject> selected(Class type)
    {
        List<PageObject> list = new ArrayList<PageObject>();
        for (PageObject po : Builder.mainDialog.getCanvas().getSelectedObjects())
        {
            // Locked objects are left out, so editors never change them.
            if (type.isInstance(po) && !po.isLocked())
            {
                list.add(po);
            }
        }
        return list;
    }

    /** @return true while the control sending the event is being loaded with an object's values */
    static boolean isLoading(Object source)
    {
        if (!(source instanceof Component))
        {
            return false;
        }
        ObjectControls controls = (ObjectControls) SwingUtilities.getAncestorOfClass(ObjectControls.class,
            (Component) source);
        // Events from a component outside any ObjectControls always count as user input.
        return (controls != null) && controls.inProcess;
    }

    /** @return an edit holding the state of the objects before a change, or null for none */
    static Undo_ObjectsEdit snapshot(List<PageObject> objects, String caption)
    {
        // The first object creates the edit and the rest are added to it. An empty list gives
        // null, and finish then posts nothing.
        Undo_ObjectsEdit edit = null;
        for (PageObject po : objects)
        {
            if (edit == null)
            {
                edit = new Undo_ObjectsEdit(po, caption);
            }
            else
            {
                edit.addElement(po);
            }
        }
        return edit;
    }

    /** Posts the edit and draws the changed objects again. */
    static void finish(List<PageObject> objects, UndoableEdit edit)
    {
        // Each object is cleaned and its page flagged before the render, so the canvas draws the
        // new state. The album is then marked changed and the page's button image saved.
        for (PageObject po : objects)
        {
            po.clean();
            ProjectComponent pc = po.getParentComponent();
            if (pc != null)
            {
                pc.redraw = true;
            }
        }
        if (edit != null)
        {
            Builder.mainDialog.getUndo().postEdit(edit);
        }
        Builder.mainDialog.getCanvas().render();
        Builder.mainDialog.setProjectDirty();
        Builder.mainDialog.getPageTable().savePageButtonImage();
    }

    /** @return the solid colour of the shown page's background, or null */
    static Color pageColor()
    {
        ProjectComponent pc = Builder.mainDialog.getCanvas().getCurrentRendering();
        // The nearest component with a background decides. If that background is not type 1, the
        // result is null, and its parents are not consulted.
        for (ProjectComponent p = pc; p != null; p = p.getParent())
        {
            BackgroundObject bg = p.getBackgroundObject();
            if (bg != null)
            {
                // The true flag keeps the alpha byte of the stored value.
                return (bg.getPropertyValueInt("type") == 1) ? new Color(bg.getPropertyValueInt("fillColor"), true) : null;
            }
        }
        return null;
    }
}
