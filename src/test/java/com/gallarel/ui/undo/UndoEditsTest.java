package com.gallarel.ui.undo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gallarel.model.BackgroundObject;
import com.gallarel.model.ImageObject;
import com.gallarel.model.Page;
import com.gallarel.model.PageObject;
import com.gallarel.model.ShapeObject;
import com.gallarel.model.StampObject;
import com.gallarel.model.TextArtObject;
import com.gallarel.model.TextObject;

import java.awt.Color;
import java.awt.Rectangle;

import org.junit.Before;
import org.junit.Test;

/**
 * Each edit's undo restores what its caller changed, and redo applies the change again.
 */
public class UndoEditsTest {

    private Page page;

    @Before
    public void setUp() {
        page = new Page(null);
    }

    @Test
    public void addAndRemove() {
        BackgroundObject bg = new BackgroundObject(page);
        page.addPageObject(bg);
        TextObject text = new TextObject(page);
        page.addPageObject(text);
        Undo_AddEdit add = new Undo_AddEdit(page, text);
        add.undo();
        assertFalse(page.getPageObjects().contains(text));
        add.redo();
        assertEquals(1, page.getPageObjects().indexOf(text));

        page.removePageObject(0);
        Undo_RemoveEdit remove = new Undo_RemoveEdit(page, bg, 0);
        remove.undo();
        assertEquals(0, page.getPageObjects().indexOf(bg));
        assertEquals(page, bg.getParentComponent());
        remove.redo();
        assertFalse(page.getPageObjects().contains(bg));
    }

    @Test
    public void objectsPropertyRestoresOldValuesAndAbsence() {
        TextArtObject a = new TextArtObject(page);
        TextArtObject b = new TextArtObject(page);
        a.setPropertyValueDouble("bevelHeight", 100);
        Undo_ObjectsProperty edit = new Undo_ObjectsProperty(a, "Bevel Height", "bevelHeight", Float.toString(100f));
        edit.addElement(b, null);
        a.setPropertyValueDouble("bevelHeight", 250);
        b.setPropertyValueDouble("bevelHeight", 250);
        assertEquals("Bevel Height", edit.getPresentationName());
        edit.undo();
        assertEquals(100.0, a.getPropertyValueDouble("bevelHeight"), 0.001);
        assertNull(b.getPropertyValue("bevelHeight"));
        edit.redo();
        assertEquals(250.0, a.getPropertyValueDouble("bevelHeight"), 0.001);
        assertEquals(250.0, b.getPropertyValueDouble("bevelHeight"), 0.001);

        Undo_ObjectsProperty flag = new Undo_ObjectsProperty(a, "Enable Shape", "shapeEnabled", false);
        a.setPropertyValueBoolean("shapeEnabled", true);
        flag.undo();
        assertFalse(a.getPropertyValueBoolean("shapeEnabled"));
        Undo_ObjectsProperty wave = new Undo_ObjectsProperty(a, "Wave Height", "shapeWaveHeight", 7);
        a.setPropertyValueInt("shapeWaveHeight", -3);
        wave.undo();
        assertEquals(7, a.getPropertyValueInt("shapeWaveHeight"));
    }

    @Test
    public void opacityOfSeveralObjects() {
        ShapeObject shape = new ShapeObject(page);
        TextObject text = new TextObject(page);
        Undo_OpacityEdit edit = new Undo_OpacityEdit(shape, shape.getOpacity());
        edit.addElement(text, 1.0f);
        shape.adjustOpacity(0.3f);
        text.setPropertyValueDouble("imageopacity", 0.6);
        edit.undo();
        assertEquals(1.0f, shape.getOpacity(), 0.001f);
        assertEquals(1.0f, text.getOpacity(), 0.001f);
        edit.redo();
        assertEquals(0.3f, shape.getOpacity(), 0.001f);
        assertEquals(0.6, text.getPropertyValueDouble("imageopacity"), 0.001);
    }

    @Test
    public void rotation() {
        StampObject stamp = new StampObject(page);
        stamp.setRotation(10);
        Undo_Rotation edit = new Undo_Rotation(stamp, 10);
        stamp.setRotation(45);
        edit.undo();
        assertEquals(10, stamp.getPropertyValueInt("rotation"));
        edit.redo();
        assertEquals(45, stamp.getPropertyValueInt("rotation"));
    }

    @Test
    public void objectsEditRestoresPropertiesAndBoundary() {
        ImageObject io = new ImageObject(page);
        io.setBoundary(new Rectangle(10, 10, 100, 100));
        Undo_ObjectsEdit edit = new Undo_ObjectsEdit(io, "Matte");
        io.matteObject.setMatteColor(Color.BLUE);
        io.matteObject.setMatteWidth(3);
        io.setMatte(true);
        Rectangle withMatte = io.getBoundary();
        edit.undo();
        assertFalse(io.getPropertyValueBoolean("matte"));
        assertEquals(new Rectangle(10, 10, 100, 100), io.getBoundary());
        edit.redo();
        assertTrue(io.getPropertyValueBoolean("matte"));
        assertEquals(255, io.getPropertyValueInt("matteblue"));
        assertEquals(withMatte, io.getBoundary());
        PageObject po = io;
        assertTrue(po.getParentComponent().redraw);
    }
}
