/*
 * Exercises the in-memory album model without touching disk. It covers typed property reads and
 * writes with their defaults, ordered insertion and removal in the project, section and page tree,
 * and the page id table. It also covers the default font of new text, deep copies of page objects
 * and groups, crop moves, event fields and shape outlines scaled to a requested size. Each test
 * builds its own objects, mostly on a page whose parent is null, so no state passes between tests.
 */
package com.gallarel.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.gallarel.event.ProjectEvent;
import com.gallarel.event.ProjectListener;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleConstants;

import org.junit.Test;

/**
 * The album tree, the property store, cloning of page objects and project events.
 */
public class ProjectModelTest {

    @Test
    public void absentKeysReadAsNullZeroFalse() {
        // A page with a null parent is enough for property tests, since nothing here walks up to a
        // project.
        Page page = new Page(null);
        ImageObject io = new ImageObject(page);
        assertNull(io.getPropertyValue("fileName"));
        // An absent key reads as null for strings, 0 for ints, 0.0 for doubles and false for
        // booleans, while the opacity field starts at 1.0 with no property set.
        assertEquals(0, io.getPropertyValueInt("bleedSize"));
        assertEquals(0.0, io.getPropertyValueDouble("imageopacity"), 0.0);
        assertFalse(io.getPropertyValueBoolean("matte"));
        assertEquals(1.0f, io.opacity, 0.0f);

        // Writing imageopacity also updates the opacity field, and an int read of the stored 0.4
        // gives 0; removing the key puts the field back to 1.0.
        io.setPropertyValueDouble("imageopacity", 0.4f);
        assertEquals(0.4f, io.opacity, 1e-6f);
        assertEquals(0, io.getPropertyValueInt("imageopacity"));
        io.removeProperty("imageopacity");
        assertNull(io.getPropertyValue("imageopacity"));
        assertEquals(1.0f, io.opacity, 0.0f);

        // Color.red's ARGB value is a negative int, so this checks that a negative value survives
        // the store.
        page.setPropertyValueInt("BackColor", Color.red.getRGB());
        assertEquals(Color.red.getRGB(), page.getPropertyValueInt("BackColor"));
        page.setPropertyValueBoolean("matte", true);
        assertTrue(page.getPropertyValueBoolean("matte"));
    }

    @Test
    public void treeKeepsPagesAndSectionsInOrder() {
        // A new project already holds one section, which get(0) takes.
        Project project = new Project(new File("Trip"));
        Category section = (Category) project.getSubComponents().get(0);
        Page p1 = new Page(section);
        Page p2 = new Page(section);
        Page p3 = new Page(section);
        section.addSubComponent(p1);
        section.addSubComponent(p3);
        // Inserting at index 1 after appending p1 and p3 gives the order p1, p2, p3.
        section.addSubComponent(1, p2);
        assertEquals(3, section.getSubComponents().size());
        assertSame(p2, section.getSubComponents().get(1));
        // getCurrentProject reaches the project from a page two levels down.
        assertSame(project, ProjectUtils.getCurrentProject(p3));

        // removeSubComponent returns the removed child's former index, here 0, and later children
        // shift down.
        assertEquals(0, section.removeSubComponent(p1));
        assertSame(p2, section.getSubComponents().get(0));

        Category second = new Category(project);
        project.addSubComponent(second);
        assertSame(project, second.getParent());
        assertEquals(2, project.getSubComponents().size());
        project.removeSubComponent(second);
        assertEquals(1, project.getSubComponents().size());

        TextObject text = new TextObject(p2);
        BackgroundObject back = new BackgroundObject(p2);
        p2.addPageObject(text);
        p2.addPageObject(back);
        // getBackgroundObject finds the background although the text object was added first, and
        // returns null once the background is removed by index.
        assertSame(back, p2.getBackgroundObject());
        p2.removePageObject(p2.getPageObjects().indexOf(back));
        assertNull(p2.getBackgroundObject());
        assertNull(project.getParent());

        // generateUniquePageId must avoid ids already in the table, and the call does not add the
        // id it returns.
        project.addToPageIdTable("page1");
        String id = project.generateUniquePageId();
        assertFalse("page1".equals(id));
        assertNull(project.getPageIdTable().get(id));
    }

    @Test
    public void newTextIsTypedInTheDefaultFont() throws Exception {
        DefaultStyledDocument doc = new TextObject(new Page(null)).getDocument();
        // a text pane showing the document puts its own font into the default style
        new JTextPane(doc);
        // Inserting with null attributes takes the document's default style, which must still
        // carry DEFAULT_FONT's size and family after the text pane was attached.
        doc.insertString(0, "Hi", null);
        AttributeSet a = doc.getCharacterElement(0).getAttributes();
        assertEquals(TextObject.DEFAULT_FONT.getSize(), StyleConstants.getFontSize(a));
        assertEquals(TextObject.DEFAULT_FONT.getFamily(), StyleConstants.getFontFamily(a));
    }

    @Test
    public void cloneKeepsPropertiesButIsIndependent() {
        Page page = new Page(null);
        ImageObject io = new ImageObject(page);
        io.setBoundary(new Rectangle(10, 20, 100, 80));
        io.setPropertyValue("fileName", "a.jpg");
        io.matteObject.setMatteColor(Color.blue);
        io.setMatte(true);

        // clone gives a new object whose property map, boundary and matte color equal the
        // original's.
        ImageObject copy = io.clone();
        assertNotSame(io, copy);
        assertEquals(io.getProperties(), copy.getProperties());
        assertEquals(io.getBoundary(), copy.getBoundary());
        assertEquals(Color.blue, copy.matteObject.getMatteColor());

        // Changing the copy's property, boundary and matte color afterwards must leave the
        // original untouched.
        copy.setPropertyValue("fileName", "b.jpg");
        Rectangle r = copy.getBoundary();
        r.translate(5, 5);
        copy.setBoundary(r);
        copy.matteObject.setMatteColor(Color.red);
        assertEquals("a.jpg", io.getPropertyValue("fileName"));
        // The original's boundary reads back 3 units larger on each side than the (10, 20, 100,
        // 80) it was given, and it is not shifted by the copy's translate of 5.
        assertEquals(new Rectangle(7, 17, 106, 86), io.getBoundary());
        assertEquals(Color.blue, io.matteObject.getMatteColor());

        GroupObject group = new GroupObject(page);
        group.addPageObject(io);
        // Cloning a group copies its members too, so changing the copy's member leaves io's file
        // name as a.jpg.
        GroupObject groupCopy = group.clone();
        groupCopy.getPageObjects().get(0).setPropertyValue("fileName", "c.jpg");
        assertEquals("a.jpg", io.getPropertyValue("fileName"));
    }

    @Test
    public void cropMovesInsideTheImage() {
        ImageObject io = new ImageObject(null);
        io.setPropertyValueInt("imageWidth", 1000);
        io.setPropertyValueInt("imageHeight", 500);
        io.setPropertyValueInt("cropX", 100);
        io.setPropertyValueInt("cropY", 0);
        io.setPropertyValueInt("cropW", 800);
        io.setPropertyValueInt("cropH", 500);
        // The image is 1000 by 500 and the crop is 800 by 500 at x 100. moveCrop(6) takes cropX to
        // 180, and moveCrop(9) stops at 200, which is 1000 minus 800, where the crop's right edge
        // meets the image's. cropY stays 0 because the crop is as tall as the image, and
        // moveCrop(5) leaves cropX at 200.
        io.moveCrop(6);
        assertEquals(180, io.getPropertyValueInt("cropX"));
        io.moveCrop(9);
        assertEquals(200, io.getPropertyValueInt("cropX"));
        assertEquals(0, io.getPropertyValueInt("cropY"));
        io.moveCrop(5);
        assertEquals(200, io.getPropertyValueInt("cropX"));
    }

    @Test
    public void eventReachesItsListener() {
        final List<ProjectEvent> received = new ArrayList<ProjectEvent>();
        ProjectListener listener = new ProjectListener() {
            public void projectAction(ProjectEvent e) {
                received.add(e);
            }
        };
        // The listener is called directly, so this checks only that the event keeps its source,
        // type and first argument.
        listener.projectAction(new ProjectEvent(this, ProjectEvent.EVENT.BACKGROUND_CHANGED, "dir", null));
        assertEquals(ProjectEvent.EVENT.BACKGROUND_CHANGED, received.get(0).getEvent());
        assertEquals("dir", received.get(0).getArg1());
        assertSame(this, received.get(0).getSource());
    }

    @Test
    public void shapeOutlineIsKeptInTheUnitSquare() {
        ShapeObject shape = new ShapeObject(new Page(null));
        // A shape has no outline until setOutline is called.
        assertNull(shape.getOutline(200, 100));
        java.awt.Shape triangle = ShapeObject.parsePath("M 60 10 L 110 110 L 10 110 Z");
        // The triangle spans 10 to 110 on both axes and its outline is stored against those
        // bounds. getOutline stretches it to fill the requested 200 by 100, so the point (100, 90)
        // near the base is inside and (10, 10) near the top-left corner is outside.
        shape.setOutline(triangle, triangle.getBounds2D());
        java.awt.Shape drawn = shape.getOutline(200, 100);
        assertEquals(new Rectangle(0, 0, 200, 100), drawn.getBounds());
        assertTrue(drawn.contains(100, 90));
        assertFalse(drawn.contains(10, 10));
        // A path with an arc command is not parsed and yields null.
        assertNull(ShapeObject.parsePath("M 0 0 A 5 5 0 0 1 10 10"));
    }
}
