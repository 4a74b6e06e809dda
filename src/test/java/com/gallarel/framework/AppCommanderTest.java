/*
 * Runs AppCommander without a screen by supplying Window, a MainDialog whose getters return a real
 * canvas, page table and undo support, and null or fixed values for everything else. newCommander
 * installs a fresh Window as the static Builder.mainDialog and ties a new commander to it, so each
 * test starts clean. The tests cover saving, closing and reopening through the recent list, the
 * order of that list in Prefs, and the album check that reports a photo whose file was deleted.
 * Before any test runs, user.home is pointed at a new temporary folder for the whole class.
 */
package com.gallarel.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gallarel.book.RuntimeManager;
import com.gallarel.dlog.DialogManager;
import com.gallarel.framework.ui.ProjTree;
import com.gallarel.framework.ui.Ruler;
import com.gallarel.model.ImageObject;
import com.gallarel.model.Page;
import com.gallarel.model.ProjectComponent;
import com.gallarel.model.ProjectUtils;
import com.gallarel.renderer.ProjectCanvas;
import com.gallarel.util.Prefs;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.undo.UndoableEditSupport;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AppCommanderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void settingsInTemp() throws Exception {
        // createTempFile reserves a unique name; the file is then deleted and recreated as a
        // directory with that name.
        File home = File.createTempFile("home", "");
        home.delete();
        home.mkdirs();
        System.setProperty("user.home", home.getPath());
    }

    /** The main window as the commander and the actions see it, without a screen. */
    public static class Window implements MainDialog {
        /**
         * The canvas and page table are real, so commander code that draws or lists pages runs.
         * getFrame and the other interface parts return null, so code under test must not depend
         * on them.
         */
        public final ProjectCanvas canvas = new ProjectCanvas();
        public final PageTable pageTable = new PageTable();
        /**
         * A single UndoableEditSupport serves both getUndo and getUndoSupport.
         */
        final UndoableEditSupport undo = new UndoableEditSupport();
        /**
         * Assigned after construction, because AppCommander takes this window in its own
         * constructor.
         */
        public AppCommander commander;

        public ProjectCanvas getCanvas() { return canvas; }
        public UndoableEditSupport getUndo() { return undo; }
        public UndoableEditSupport getUndoSupport() { return undo; }
        public AppCommander getCommander() { return commander; }
        public PageTable getPageTable() { return pageTable; }
        /**
         * Sets the commander's flag directly, so it needs commander to be assigned first.
         */
        public void setProjectDirty() { commander.projectDirty = true; }
        public JFrame getFrame() { return null; }
        public ControlPanel getAlbumEditPanel() { return null; }
        public LookAndFeelInterface getLookAndFeel() { return null; }
        public MDIDesktopPane getDesktopPane() { return null; }
        public ProjTree getProjTree() { return null; }
        public Ruler getRuler(int which) { return null; }
        public JMenu getTrimGuidesMenu() { return null; }
        public boolean isCanvasMaximized() { return true; }
        public void selectFrameForSelectedPage() { }
        public boolean isControlPressed() { return false; }
        public void setGridVisible(boolean visible) { }
        public void setToolbarsForSelection() { }
        public void setCommandStates() { }
        public Insets getButtonInsets() { return null; }
        public DialogManager getDialogManager() { return null; }
        public RuntimeManager getRuntimeManager() { return null; }
    }

    private AppCommander newCommander() {
        Window w = new Window();
        // Installed as the static main dialog before the commander is built; the first test reads
        // the page table back through Builder.mainDialog.
        Builder.mainDialog = w;
        w.commander = new AppCommander(w);
        return w.commander;
    }

    @Test
    public void anAlbumSavedClosedAndOpenedComesBack() throws Exception {
        AppCommander commander = newCommander();
        File location = tmp.newFolder();
        assertTrue(commander.doNewProject("Trip", location.getPath()));
        ProjectComponent section = commander.project.getSubComponents().get(0);
        Page page = new Page(section);
        // The page takes a unique id from the project before it is added to the section.
        page.setPropertyValue("id", commander.project.generateUniquePageId());
        page.setName("first");
        section.addSubComponent(page);
        assertTrue(commander.saveProject());
        // A successful save clears the dirty flag.
        assertFalse(commander.projectDirty);

        commander.closeProject();
        assertNull(commander.project);

        // Reopens through the recent-file path; the album was saved as a folder named after it
        // under location.
        commander.doRecent(new File(location, "Trip").getAbsolutePath());
        assertEquals("Trip", commander.project.getName());
        ProjectComponent opened = commander.project.getSubComponents().get(0);
        assertEquals(1, opened.getSubComponents().size());
        assertEquals("first", opened.getSubComponents().get(0).getName());
        // Reopening fills the window's page table with the section's single page.
        assertEquals(1, Builder.mainDialog.getPageTable().getJList().getModel().getSize());
    }

    @Test
    public void savingAndOpeningPutTheAlbumFirstInTheRecentList() throws Exception {
        AppCommander commander = newCommander();
        File location = tmp.newFolder();
        assertTrue(commander.doNewProject("One", location.getPath()));
        assertTrue(commander.saveProject());
        commander.closeProject();
        assertTrue(commander.doNewProject("Two", location.getPath()));
        assertTrue(commander.saveProject());
        String one = new File(location, "One").getAbsolutePath();
        String two = new File(location, "Two").getAbsolutePath();
        // The recent list runs from most recent down: after saving One and then Two, Two comes
        // first and One follows it.
        assertEquals(two, Prefs.getInstance().getProperty("Recent"));
        assertEquals(one, Prefs.getInstance().getNextProperty("Recent", two));

        commander.closeProject();
        commander.doRecent(one);
        // Reopening One moves it back to the front.
        assertEquals(one, Prefs.getInstance().getProperty("Recent"));
    }

    @Test
    public void albumCheckReportsAPhotoWhoseFileIsMissing() throws Exception {
        AppCommander commander = newCommander();
        assertTrue(commander.doNewProject("Trip", tmp.newFolder().getPath()));
        ProjectComponent section = commander.project.getSubComponents().get(0);
        Page page = new Page(section);
        page.setName("first");
        section.addSubComponent(page);
        File picture = tmp.newFile("pic.png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", picture);
        ImageObject photo = new ImageObject(page);
        photo.setBoundary(new Rectangle(10, 10, 100, 100));
        // The picture is copied into the album's object folder, and the photo refers to the copy
        // by file name only.
        photo.setPropertyValue("fileName", commander.project.projUtils.copyToObjectFolder(picture).getName());
        page.addPageObject(photo);

        List<String> problems = new ArrayList<String>();
        commander.checkPage(page, problems);
        // The problem list is passed as the assert message, so a failure shows what was reported.
        assertTrue(problems.toString(), problems.isEmpty());

        // Deleting the copy in the object folder, not the original pic.png, is what makes the
        // photo's file missing for the check.
        assertTrue(ProjectUtils.getObjectFile(page, photo.getPropertyValue("fileName")).delete());
        commander.checkPage(page, problems);
        assertEquals(1, problems.size());
        // The report must name both the page and the missing file.
        assertTrue(problems.get(0), problems.get(0).contains("first")
                && problems.get(0).contains(photo.getPropertyValue("fileName")));
    }
}
