/*
 * Checks that controls for text style, embellishments, shapes, backgrounds, photo boxes, layouts,
 * text art and crop nudging change page objects through the dialog's undoable edit support, and
 * that UndoManager.undo restores the old state. setUp swaps the static Builder.mainDialog for a
 * dynamic proxy that hands out one edit support, canvas and page table, and records
 * setProjectDirty in the dirty field. tearDown puts the earlier dialog back. Each test builds
 * objects on a page inside a section, drives a control with an ActionEvent, a table selection, a
 * static call or a mouse click, asserts the change, then undoes and asserts the earlier values.
 */
package com.gallarel.framework.ui.ccControls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;
import com.gallarel.framework.PageTable;
import com.gallarel.framework.StyleEditor;
import com.gallarel.model.BackgroundObject;
import com.gallarel.model.Category;
import com.gallarel.model.EmbellishObject;
import com.gallarel.model.ImageObject;
import com.gallarel.model.Page;
import com.gallarel.model.PageObject;
import com.gallarel.model.ShapeObject;
import com.gallarel.model.TextArtObject;
import com.gallarel.model.TextObject;
import com.gallarel.renderer.FontListCellRenderer;
import com.gallarel.renderer.ProjectCanvas;
import com.gallarel.ui.LookAndFeel;
import com.gallarel.ui.ccControls.CCImageEdit;
import com.gallarel.ui.ccControls.CCTextArt;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEditSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A control of each kind of section changes the selected objects, and one undo puts them back.
 */
public class ControlsUndoTest {

    /**
     * Registered on the proxy's edit support in setUp, so each edit the controls post lands here
     * and undo() reverses the latest one.
     */
    private final UndoManager undo = new UndoManager();
    /**
     * Kept so tearDown can restore the static field; otherwise later tests in the same JVM would
     * still reach this test's proxy.
     */
    private MainDialog oldDialog;
    private Category section;
    private Page page;
    /**
     * Only the proxy's setProjectDirty branch sets this; the crop-nudge test reads it.
     */
    private boolean dirty;

    @Before
    public void setUp() {
        final UndoableEditSupport support = new UndoableEditSupport();
        support.addUndoableEditListener(undo);
        final ProjectCanvas canvas = new ProjectCanvas();
        final PageTable pageTable = new PageTable();
        oldDialog = Builder.mainDialog;
        // Method names are matched as strings, so every getter whose name starts with getUndo
        // returns the same support and every unmatched method gets null or false.
        Builder.mainDialog = (MainDialog) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {MainDialog.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args) {
                        if (m.getName().startsWith("getUndo")) {
                            return support;
                        }
                        if (m.getName().equals("getCanvas")) {
                            return canvas;
                        }
                        if (m.getName().equals("getPageTable")) {
                            return pageTable;
                        }
                        if (m.getName().equals("getLookAndFeel")) {
                            return LookAndFeel.getInstance();
                        }
                        // After setting the flag this call falls through to the default return
                        // below.
                        if (m.getName().equals("setProjectDirty")) {
                            dirty = true;
                        }
                        // A proxy must not return null for a primitive boolean result, since
                        // unboxing it would throw NullPointerException, so boolean methods get
                        // FALSE.
                        return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
                    }
                });
        // The page is registered as a sub-component of the section so that code walking the
        // section finds it next to any sibling page a test adds.
        section = new Category(null);
        page = new Page(section);
        section.addSubComponent(page);
    }

    @After
    public void tearDown() {
        Builder.mainDialog = oldDialog;
    }

    private static ActionEvent command(Object source, String cmd) {
        return new ActionEvent(source, ActionEvent.ACTION_PERFORMED, cmd);
    }

    @Test
    public void sizeOfAnEmptyTextAndUndo() throws Exception {
        TextObject text = new TextObject(page);
        page.addPageObject(text);
        Builder.mainDialog.getCanvas().render(page);
        Builder.mainDialog.getCanvas().setSelectedObject(text);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The style editor receives only a combo box holding 48 and a command, so the text
                // was first selected on the proxy's canvas. invokeAndWait blocks until the event
                // thread has finished, so the assertions below see the edit.
                StyleEditor.INSTANCE.actionPerformed(command(new JComboBox(new String[] {"48"}), "Font Size"));
            }
        });
        assertEquals(48, StyleConstants.getFontSize(text.readDocument().getCharacterElement(0).getAttributes()));
        undo.undo();
        // A new text object is expected to start at size 24, and one undo returns it there.
        assertEquals(24, StyleConstants.getFontSize(text.readDocument().getCharacterElement(0).getAttributes()));
    }

    @Test
    public void rotateAndFlipEmbellishment() {
        EmbellishObject emb = new EmbellishObject(page);
        page.addPageObject(emb);
        EmbellishControls controls = new EmbellishControls();
        assertTrue(controls.setSelectedObjects(Arrays.asList(emb)));

        // Rotate and flip each post their own edit, so the first undo reverses only the flip and
        // the second the rotation.
        controls.actionPerformed(command(controls.rotateRightBtn, "Rotate Right"));
        assertEquals(90, emb.getPropertyValueInt("rotation"));
        assertEquals(90, controls.rotationSlider.getValue());
        controls.actionPerformed(command(controls.flipHorizBtn, "Flip Horizontal"));
        assertTrue(emb.getPropertyValueBoolean("flipHorizontal"));

        undo.undo();
        assertFalse(emb.getPropertyValueBoolean("flipHorizontal"));
        undo.undo();
        assertEquals(0, emb.getPropertyValueInt("rotation"));
    }

    @Test
    public void removeShapeAndUndo() {
        ShapeObject shape = new ShapeObject(page);
        page.addPageObject(shape);
        ShapeControls controls = new ShapeControls();
        controls.setSelectedObjects(Arrays.asList(shape));

        // Removing the shape also clears the controls' current objects, which are asserted null.
        controls.actionPerformed(command(controls.removeShapeBtn, "Remove"));
        assertFalse(page.getPageObjects().contains(shape));
        assertNull(controls.currObjs);

        undo.undo();
        assertTrue(page.getPageObjects().contains(shape));
    }

    @Test
    public void backgroundToAllPagesAndUndo() {
        Page other = new Page(section);
        section.addSubComponent(other);
        BackgroundObject old = new BackgroundObject(other);
        other.addPageObject(old);
        BackgroundObject bg = new BackgroundObject(page);
        bg.setPropertyValueInt("type", 1);
        bg.setPropertyValueInt("fillColor", 0xFF112233);
        page.addPageObject(bg);
        ((ProjectCanvas) Builder.mainDialog.getCanvas()).render(page);

        BackgroundControls controls = new BackgroundControls();
        // The command string is null. The background of the page rendered on the canvas is copied
        // to the other page.
        controls.toAllBtn_actionPerformed(command(controls.toAllBtn, null));
        PageObject copy = other.getBackgroundObject();
        assertNotNull(copy);
        assertEquals(0xFF112233, copy.getPropertyValueInt("fillColor"));
        assertEquals(other, copy.getParentComponent());

        undo.undo();
        assertEquals(old, other.getBackgroundObject());
        // One object left on the other page shows that undo took the copy away again rather than
        // only re-adding the old background.
        assertEquals(1, other.getPageObjects().size());
    }

    @Test
    public void addPhotoBoxAndUndo() {
        ((ProjectCanvas) Builder.mainDialog.getCanvas()).render(page);
        // The new box goes onto the page last rendered on the proxy's canvas, which is why the
        // page is rendered first.
        new ImageControls().addTemplateBox();
        assertEquals(1, page.getPageObjects().size());
        assertTrue(page.getPageObjects().get(0) instanceof ImageObject);

        undo.undo();
        assertTrue(page.getPageObjects().isEmpty());
    }

    @Test
    public void layoutKeepsTheOtherObjectsAndUndo() {
        ImageObject photo = new ImageObject(page);
        photo.setPropertyValue("fileName", "a.jpg");
        TextObject text = new TextObject(page);
        ShapeObject shape = new ShapeObject(page);
        page.addPageObject(photo);
        page.addPageObject(text);
        page.addPageObject(shape);
        ((ProjectCanvas) Builder.mainDialog.getCanvas()).render(page);

        // The template path is relative to the working directory.
        assertTrue(LayoutControls.applyLayout(new File("Components/Templates/PagesPortrait/Two Photos.xml")));
        // Four objects afterwards: the text and shape are kept, and the first object carries the
        // photo's file name.
        assertEquals(4, page.getPageObjects().size());
        assertTrue(page.getPageObjects().contains(text));
        assertTrue(page.getPageObjects().contains(shape));
        assertEquals("a.jpg", page.getPageObjects().get(0).getPropertyValue("fileName"));

        undo.undo();
        // Undo must restore the exact list and its order.
        assertEquals(Arrays.asList(photo, text, shape), page.getPageObjects());
    }

    @Test
    public void shearDownShapeAndUndo() throws Exception {
        TextArtObject art = new TextArtObject(page);
        page.addPageObject(art);
        CCTextArt controls = new CCTextArt(Builder.mainDialog, new FontListCellRenderer());
        controls.setSelectedObject(art);
        // The table is private, so it is reached by reflection.
        Field table = CCTextArt.class.getDeclaredField("shapeTable");
        table.setAccessible(true);

        // the shear down cell turns a zero shear into the 0.2 default
        ((JTable) table.get(controls)).changeSelection(0, 3, false, false);
        assertEquals("SHEAR", art.getPropertyValue("shapeType"));
        assertEquals(0.2, art.getPropertyValueDouble("shapeShearY"), 1e-9);

        undo.undo();
        assertNull(art.getPropertyValue("shapeType"));
        // Both keys read null after undo, so the text art starts with neither key set.
        assertNull(art.getPropertyValue("shapeShearY"));
    }

    @Test
    public void nudgedCropMarksTheAlbumChanged() {
        ImageObject photo = new ImageObject(page);
        page.addPageObject(photo);
        CCImageEdit controls = new CCImageEdit();
        assertTrue(controls.setSelectedObjects(Arrays.asList(photo)));

        // the top left cell of the nudge button
        controls.moveBtn.dispatchEvent(new MouseEvent(controls.moveBtn, MouseEvent.MOUSE_CLICKED, 0L, 0, 10, 10, 1, false));
        // Only the proxy's setProjectDirty sets this flag, so true shows the nudge click reached
        // the dialog.
        assertTrue(dirty);
    }
}
