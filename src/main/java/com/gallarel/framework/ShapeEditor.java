/*
 * Acts as one shared ActionListener for the shape panel. actionPerformed dispatches on the action
 * command string, and any exception from a command is reported against the main frame. Every
 * change follows the same order: collect the selected objects, take a snapshot edit before
 * touching any property, change the properties, then pass the objects and the edit to
 * EditorSupport.finish. The colour commands act on shapes and stamps, while the outline, shadow,
 * background and picture commands act on shapes only. clearFill removes the fill properties of the
 * previous fill kind before a new one is set.
 */
package com.gallarel.framework;

import com.gallarel.model.BackgroundObject;
import com.gallarel.model.Page;
import com.gallarel.model.PageObject;
import com.gallarel.model.ProjectComponent;
import com.gallarel.model.ProjectUtils;
import com.gallarel.model.ShapeObject;
import com.gallarel.model.StampObject;
import com.gallarel.ui.undo.Undo_ObjectsEdit;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.Prefs;
import com.gallarel.util.Res;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;

import javax.swing.JColorChooser;
import javax.swing.JFileChooser;

/**
 * Applies the shape panel's commands to the selected shapes (and the colour commands to the
 * selected stamps too): outline, shadow, fill colour, fill with the page's background or with a
 * picture. Every change is one undo edit.
 */
public final class ShapeEditor implements ActionListener
{
    /**
     * The only instance, since the constructor is private.
     */
    public static final ShapeEditor INSTANCE = new ShapeEditor();

    /** The fillType of a single solid colour. */
    private static final int SOLID_FILL = 90;

    private ShapeEditor()
    {
    }

    public void actionPerformed(ActionEvent e)
    {
        // A command that matches none of the branches does nothing.
        String cmd = e.getActionCommand();
        try
        {
            if ("Outline".equals(cmd))
            {
                toggle("strokeEnabled");
            }
            else if ("Shadow".equals(cmd))
            {
                toggle("dropShadow");
            }
            else if ("BlackShape".equals(cmd))
            {
                fill(Color.BLACK);
            }
            else if ("WhiteShape".equals(cmd))
            {
                fill(Color.WHITE);
            }
            else if ("NewColor".equals(cmd))
            {
                // A cancelled colour dialog returns null, and nothing is changed.
                Color c = JColorChooser.showDialog(Builder.mainDialog.getFrame(), Res.get("FillColorTitle"), Color.BLACK);
                if (c != null)
                {
                    fill(c);
                }
            }
            else if ("MatchColor".equals(cmd))
            {
                Color c = EditorSupport.pageColor();
                if (c != null)
                {
                    fill(c);
                }
            }
            else if ("Fill Background".equals(cmd))
            {
                fillWithBackground();
            }
            else if ("PICTURE".equals(cmd))
            {
                fillWithPicture();
            }
        }
        catch (Exception ex)
        {
            ErrorHandler.handleError(ex, null, Builder.mainDialog.getFrame());
        }
    }

    private static List<PageObject> coloured()
    {
        // The stamps are appended to the list returned for the shapes, so that list has to accept
        // additions.
        List<PageObject> objects = EditorSupport.selected(ShapeObject.class);
        objects.addAll(EditorSupport.selected(StampObject.class));
        return objects;
    }

    private void toggle(String key)
    {
        List<PageObject> shapes = EditorSupport.selected(ShapeObject.class);
        if (shapes.isEmpty())
        {
            return;
        }
        // The new state is the inverse of the first shape's value and is applied to all shapes.
        // For example, if the first shape's outline is on and the second's is off, both end off.
        boolean on = !shapes.get(0).getPropertyValueBoolean(key);
        Undo_ObjectsEdit edit = EditorSupport.snapshot(shapes, Res.get("ShapeEditor.UndoEdit"));
        for (PageObject po : shapes)
        {
            po.setPropertyValueBoolean(key, on);
        }
        EditorSupport.finish(shapes, edit);
    }

    /** Fills the selected shapes (and colours the selected stamps) with one colour. */
    private void fill(Color color)
    {
        List<PageObject> objects = coloured();
        Undo_ObjectsEdit edit = EditorSupport.snapshot(objects, Res.get("ShapeEditor.UndoEdit"));
        for (PageObject po : objects)
        {
            // Stamps only get fillColor. Shapes also lose their previous fill properties and
            // become a solid fill.
            po.setPropertyValueInt("fillColor", color.getRGB());
            if (po instanceof ShapeObject)
            {
                clearFill(po);
                po.setPropertyValueInt("fillType", SOLID_FILL);
            }
        }
        EditorSupport.finish(objects, edit);
    }

    private static void clearFill(PageObject po)
    {
        po.removeProperty("GradientDefinition");
        po.removeProperty("fileName");
        po.removeProperty("tileFill");
        po.removeProperty("xOffset");
        po.removeProperty("yOffset");
        po.removeProperty("wOffset");
        po.removeProperty("hOffset");
    }

    /** Fills the selected shapes with the page's background, lined up with the page. */
    private void fillWithBackground()
    {
        List<PageObject> shapes = EditorSupport.selected(ShapeObject.class);
        Undo_ObjectsEdit edit = EditorSupport.snapshot(shapes, Res.get("ShapeEditor.UndoEdit"));
        Dimension page = Page.getPageSize();
        for (PageObject po : shapes)
        {
            BackgroundObject bg = null;
            // Walks up from the object's component until some component has a background object,
            // so the nearest one wins. A shape with no background anywhere above it is left
            // unchanged.
            for (ProjectComponent pc = po.getParentComponent(); pc != null && bg == null; pc = pc.getParent())
            {
                bg = pc.getBackgroundObject();
            }
            if (bg == null)
            {
                continue;
            }
            clearFill(po);
            int type = bg.getPropertyValueInt("type");
            // The background's file is reused, with offsets that place the image as it lies on the
            // whole page. For example, on a 1000x750 page a 300x200 shape at (200,100) gets
            // xOffset -200, yOffset -100, wOffset 700 and hOffset 550.
            if (type == 2 && bg.getPropertyValue("fileName") != null)
            {
                Rectangle r = po.getBoundary();
                po.setPropertyValue("fileName", bg.getPropertyValue("fileName"));
                po.setPropertyValueInt("xOffset", -r.x);
                po.setPropertyValueInt("yOffset", -r.y);
                po.setPropertyValueInt("wOffset", page.width - r.width);
                po.setPropertyValueInt("hOffset", page.height - r.height);
            }
            else if (type == 4 && bg.getPropertyValue("GradientDefinition") != null)
            {
                po.setPropertyValue("GradientDefinition", bg.getPropertyValue("GradientDefinition"));
                // For the gradient branch fillType is removed rather than set.
                po.removeProperty("fillType");
            }
            else
            {
                // Any other background type, or one missing its file or gradient, gives a solid
                // fill in the background's colour.
                po.setPropertyValueInt("fillColor", bg.getPropertyValueInt("fillColor"));
                po.setPropertyValueInt("fillType", SOLID_FILL);
            }
        }
        EditorSupport.finish(shapes, edit);
    }

    /** Fills the selected shapes with a picture the user chooses. */
    private void fillWithPicture() throws Exception
    {
        List<PageObject> shapes = EditorSupport.selected(ShapeObject.class);
        if (shapes.isEmpty())
        {
            return;
        }
        // The chooser opens in the image folder from the preferences.
        JFileChooser chooser = new JFileChooser(Prefs.getInstance().imageDir);
        if (chooser.showOpenDialog(Builder.mainDialog.getFrame()) != JFileChooser.APPROVE_OPTION)
        {
            return;
        }
        File chosen = chooser.getSelectedFile();
        Undo_ObjectsEdit edit = EditorSupport.snapshot(shapes, Res.get("ShapeEditor.UndoEdit"));
        for (PageObject po : shapes)
        {
            // The chosen file is copied through the object folder of each shape's own project, and
            // only the copy's name is stored on the shape.
            File copy = ProjectUtils.getCurrentProject(po.getParentComponent()).projUtils.copyToObjectFolder(chosen);
            clearFill(po);
            po.setPropertyValue("fileName", copy.getName());
        }
        EditorSupport.finish(shapes, edit);
    }
}
