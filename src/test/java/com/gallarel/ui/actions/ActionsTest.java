/*
 * Runs album, page, section, save, delete, find and zoom actions directly against a main window
 * that is never shown. After each one it checks the model, the page table, the canvas, the dirty
 * flag and the Recent preference. settingsInTemp moves user.home to a fresh folder once for the
 * class, and newWindow sets up a new window and commander before each test. openAlbum is the
 * common start: a new album in the temporary folder with one page.
 */
package com.gallarel.ui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.gallarel.framework.AppCommander;
import com.gallarel.framework.AppCommanderTest.Window;
import com.gallarel.framework.Builder;
import com.gallarel.model.Category;
import com.gallarel.model.Page;
import com.gallarel.model.Project;
import com.gallarel.model.ProjectComponent;
import com.gallarel.model.ProjectUtils;
import com.gallarel.util.Prefs;
import com.gallarel.util.Res;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JRadioButtonMenuItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The album, page and view actions as the menus run them, against a main window without a screen.
 * (New, open, close and rename need the whole frame for the project events and are not run here.)
 */
public class ActionsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Window window;

    @BeforeClass
    public static void settingsInTemp() throws Exception {
        // createTempFile reserves a unique name, which is then deleted and made a directory,
        // giving an empty folder for user.home; AlbumActionsFrameTest calls this too.
        File home = File.createTempFile("home", "");
        home.delete();
        home.mkdirs();
        System.setProperty("user.home", home.getPath());
    }

    @Before
    public void newWindow() {
        // A new window for each test keeps one test's album, canvas and page table out of the
        // next.
        window = new Window();
        Builder.mainDialog = window;
        window.commander = new AppCommander(window);
    }

    /** An album with one section of one page, shown in the page table. */
    private Project openAlbum(String name) throws Exception {
        AppCommander c = window.commander;
        // doNewProject creates the album named name inside the temporary folder and returns true
        // on success.
        assertTrue(c.doNewProject(name, tmp.getRoot().getPath()));
        ProjectComponent section = c.project.getSubComponents().get(0);
        NewPageAction.insertPage(section, new Page(section), 0);
        window.pageTable.setParentComponent(section);
        return c.project;
    }

    /**
     * Empty actions used only as keys and instances in the override test.
     */
    public static class Base extends ApplicationAction {
    }

    public static class Replacement extends ApplicationAction {
    }

    @Test
    public void overrideGivesTheReplacementUnderBothKeys() {
        // Base is fetched once so that an instance exists before it is overridden.
        ActionFactory.getAction(Base.class);
        ActionFactory.overrideAction(Base.class, Replacement.class);
        // After the override both keys give the one Replacement instance, and getAction returns
        // the same instance on each call.
        ApplicationAction a = ActionFactory.getAction(Base.class);
        assertTrue(a instanceof Replacement);
        assertSame(a, ActionFactory.getAction(Replacement.class));
        assertSame(ActionFactory.getAction(ZoomCanvasAction.class), ActionFactory.getAction(ZoomCanvasAction.class));
    }

    @Test
    public void newPageGoesAfterTheCurrentPageWithAUniqueId() throws Exception {
        Project p = openAlbum("Pages");
        ProjectComponent section = p.getSubComponents().get(0);
        Page first = (Page) section.getSubComponents().get(0);
        // openAlbum leaves the first page on the canvas. Each new page goes after the current one
        // and becomes current, so after two inserts the last sits at index 2 and is shown.
        assertSame(first, window.canvas.getCurrentRendering());
        new NewPageAction().doAction();
        new NewPageAction().doAction();
        assertEquals(3, section.getSubComponents().size());
        assertEquals(3, window.pageTable.getJList().getModel().getSize());
        Page third = (Page) section.getSubComponents().get(2);
        assertSame(third, window.canvas.getCurrentRendering());
        // The new page gets an id that differs from the first page's, and adding pages marks the
        // album dirty.
        assertFalse(first.getPropertyValue("id").equals(third.getPropertyValue("id")));
        assertTrue(window.commander.projectDirty);
    }

    @Test
    public void newSectionHasOnePageAndIsShown() throws Exception {
        Project p = openAlbum("Sections");
        new NewSectionAction().doAction();
        // The new section follows the first one, has one page, and becomes the page table's parent
        // with its page on the canvas.
        assertEquals(2, p.getSubComponents().size());
        Category section = (Category) p.getSubComponents().get(1);
        assertEquals(1, section.getSubComponents().size());
        assertSame(section, window.pageTable.getParentComponent());
        assertSame(section.getSubComponents().get(0), window.canvas.getCurrentRendering());
    }

    @Test
    public void saveWritesTheAlbumAndClearsDirty() throws Exception {
        Project p = openAlbum("Saved");
        new NewPageAction().doAction();
        // doAction returns 0 on success; saving clears the dirty flag, writes the album file and
        // records the folder's absolute path as Recent.
        assertEquals(0, new SaveAlbumAction().doAction());
        assertFalse(window.commander.projectDirty);
        File folder = window.commander.projectFile;
        assertTrue(new File(folder, ProjectUtils.ALBUM_FILE).isFile());
        // Reopening from disk shows the page added before the save, two pages in all.
        assertEquals(2, Project.open(folder).getSubComponents().get(0).getSubComponents().size());
        assertEquals(folder.getAbsolutePath(), Prefs.getInstance().getProperty("Recent"));
        assertEquals(p.getName(), "Saved");
    }

    @Test
    public void deleteAlbumRemovesTheFolderAndItsRecentEntry() throws Exception {
        openAlbum("Gone");
        new SaveAlbumAction().doAction();
        File folder = window.commander.projectFile;
        // The path is built again from the parent and the album name, so deleteAlbum gets an equal
        // path rather than the same File object.
        new DeleteAlbumAction().deleteAlbum(new File(folder.getParentFile(), "Gone"));
        assertFalse(folder.exists());
        assertFalse(folder.getAbsolutePath().equals(Prefs.getInstance().getProperty("Recent")));
    }

    @Test
    public void findAlbumsFindsAlbumFoldersBelowTheRoot() throws Exception {
        File a = tmp.newFolder("x", "one");
        File b = tmp.newFolder("x", "deep", "two");
        // The empty folder has no album file and must not be found, and deep/two checks that the
        // search goes more than one level down.
        tmp.newFolder("x", "empty");
        new File(a, ProjectUtils.ALBUM_FILE).createNewFile();
        new File(b, ProjectUtils.ALBUM_FILE).createNewFile();
        List<File> found = FindAlbumsAction.findAlbums(new File(tmp.getRoot(), "x"));
        assertEquals(2, found.size());
        assertTrue(found.contains(a) && found.contains(b));
    }

    @Test
    public void zoomStepsFollowTheFactorsAndKeepItemsInStep() throws Exception {
        openAlbum("Zoom");
        ZoomCanvasAction zoom = new ZoomCanvasAction();
        JRadioButtonMenuItem item200 = new JRadioButtonMenuItem(zoom);
        item200.setActionCommand("2.0");
        zoom.addButton(item200);
        JComboBox combo = new JComboBox(new String[] { "75", "100", "125", "150", "200", "300", "400", "fit" });
        zoom.setComboBox(combo);
        // "in" steps from the starting scale to 1.25, the next factor, and selects index 2, which
        // is 125, in the combo box.
        zoom.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "in"));
        assertEquals(1.25, window.canvas.getScale().x, 1e-9);
        assertEquals(2, combo.getSelectedIndex());
        // The 2.0 command selects the menu item carrying it; "out" then goes to 1.5, the step
        // below 2.0, and the item is deselected.
        zoom.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "2.0"));
        assertTrue(item200.isSelected());
        zoom.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "out"));
        assertEquals(1.5, window.canvas.getScale().x, 1e-9);
        assertFalse(item200.isSelected());
        // resetZoom returns to 1.0 and selects index 1, which is 100.
        zoom.resetZoom();
        assertEquals(1.0, window.canvas.getScale().x, 1e-9);
        assertEquals(1, combo.getSelectedIndex());
    }
}
