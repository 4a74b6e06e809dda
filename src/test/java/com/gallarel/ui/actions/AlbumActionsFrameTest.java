/*
 * Drives an album's whole life through the actions on the Swing event thread, in a minimal main
 * window. A new album is made from scratch, a page is added and saved, and the album is closed.
 * Its folder is then renamed and opened again, and finally closed and deleted; save-as is also
 * tried with a blank name and a name containing a slash. Dialogs never block: the window's proxy
 * DialogManager returns an AnsweringDialog that answers the new-album dialog at once, and a Swing
 * timer answers option panes. albumName and albumLocation are static, set by each test before any
 * dialog is created.
 */
package com.gallarel.ui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gallarel.book.RuntimeManager;
import com.gallarel.dlog.DialogManager;
import com.gallarel.dlog.NewAlbumDialog;
import com.gallarel.framework.AppCommander;
import com.gallarel.framework.AppFrame;
import com.gallarel.framework.LookAndFeelInterface;
import com.gallarel.framework.PageTable;
import com.gallarel.framework.ui.ProjTree;
import com.gallarel.model.Project;
import com.gallarel.model.ProjectUtils;
import com.gallarel.util.Prefs;
import com.gallarel.util.Res;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * New, save, close, rename, reopen and delete an album through the actions, in a main window with
 * only a canvas and a page table (needs a display, e.g. Xvfb).
 */
public class AlbumActionsFrameTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static String albumName;
    static String albumLocation;

    @BeforeClass
    public static void needsDisplay() throws Exception {
        // Without a display the tests are skipped rather than failed; user.home is moved to a
        // temporary folder as in ActionsTest.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        ActionsTest.settingsInTemp();
    }

    /** The new-album dialog answering with albumName in albumLocation, without showing. */
    static class AnsweringDialog extends NewAlbumDialog {
        /**
         * Fills the name and location fields from the static albumName and albumLocation, so both
         * must be set before the action asks for the dialog.
         */
        AnsweringDialog(Frame owner, Map map) {
            super(owner, map);
            fileNameFld.setText(albumName);
            locationFld.setText(albumLocation);
        }

        public void setVisible(boolean b) {
            // Showing the dialog presses OK at once instead, so the action never waits on a modal
            // dialog; hiding still goes to the real dialog.
            if (b) {
                okBtn_actionPerformed(null);
            } else {
                super.setVisible(false);
            }
        }
    }

    /**
     * A main window with only what the actions use: a canvas in a scroll pane, a page table, a
     * commander and a project tree, and no menus, toolbar, starting points, look and feel or
     * runtime manager.
     */
    static class Window extends AppFrame {
        public void addMenus() {
        }

        public void addContent() {
            projectCanvas = createCanvas();
            pageTable = new PageTable();
            commander = new AppCommander(this);
            projTree = new ProjTree();
            canvasScroll = new JScrollPane(projectCanvas);
        }

        public void doStartingPoints() {
        }

        public void closeStartingPoints() {
        }

        public JComponent createToolBar() {
            return null;
        }

        public LookAndFeelInterface getLookAndFeel() {
            return null;
        }

        public DialogManager getDialogManager() {
            // A dynamic proxy: getNewAlbumDialog builds an AnsweringDialog from its owner and map
            // arguments, and every other call returns null.
            return (DialogManager) Proxy.newProxyInstance(DialogManager.class.getClassLoader(),
                    new Class[] { DialogManager.class }, new InvocationHandler() {
                        public Object invoke(Object proxy, Method m, Object[] args) {
                            return "getNewAlbumDialog".equals(m.getName())
                                    ? new AnsweringDialog((Frame) args[0], (Map) args[1]) : null;
                        }
                    });
        }

        public RuntimeManager getRuntimeManager() {
            return null;
        }
    }

    /** Runs the steps on the event thread and fails as they failed there. */
    private static void onEventThread(final Callable<?> steps) throws Exception {
        // The steps run on the event thread through invokeAndWait, and any throwable they raise is
        // kept and raised again on the test thread. Errors, failed assertions among them, are
        // raised as they are; anything else is wrapped in an AssertionError.
        final Throwable[] failure = new Throwable[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    steps.call();
                } catch (Throwable t) {
                    failure[0] = t;
                }
            }
        });
        if (failure[0] instanceof Error) {
            throw (Error) failure[0];
        } else if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
    }

    /**
     * The text answerOptionPanes puts into the name field of each name prompt it answers.
     */
    static String typed;

    /** Presses OK in each option pane shown, with <code>typed</code> in its name field; keeps the other messages. */
    public static Timer answerOptionPanes(final List<Object> messages) {
        // The timer fires on the event thread every 50 ms and keeps firing while a modal option
        // pane waits, so it can answer panes opened by the code under test; the caller must stop
        // it.
        Timer t = new Timer(50, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (java.awt.Window w : java.awt.Window.getWindows()) {
                    if (w.isShowing() && w instanceof JDialog
                            && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                        JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                        // A message given as an array is taken as a name prompt with its text
                        // field at index 1; any other message is kept for the test to check.
                        if (pane.getMessage() instanceof Object[]) {
                            ((JTextField) ((Object[]) pane.getMessage())[1]).setText(typed);
                        } else {
                            messages.add(pane.getMessage());
                        }
                        // Setting the value to OK closes the pane as if OK had been pressed.
                        pane.setValue(JOptionPane.OK_OPTION);
                    }
                }
            }
        });
        t.start();
        return t;
    }

    @Test
    public void albumLifeThroughTheActions() throws Exception {
        albumName = "Trip";
        albumLocation = tmp.getRoot().getPath();
        // All steps, window creation included, run on the event thread.
        onEventThread(new Callable<Object>() {
            public Object call() throws Exception {
                lifecycle();
                return null;
            }
        });
    }

    @Test
    public void saveAsTakesAFileNameAndNotAnEmptyOne() throws Exception {
        albumName = "Trip";
        albumLocation = tmp.getRoot().getPath();
        onEventThread(new Callable<Object>() {
            public Object call() throws Exception {
                Window w = new Window();
                AppCommander c = w.getCommander();
                // With an empty settings map, FromScratchAction creates the album from albumName
                // and albumLocation.
                ApplicationAction scratch = ActionFactory.getAction(FromScratchAction.class);
                scratch.putValue("projectSettings", new HashMap<String, Object>());
                assertEquals(0, scratch.doAction());
                List<Object> messages = new ArrayList<Object>();
                Timer answers = answerOptionPanes(messages);
                typed = " ";
                // A blank name is refused with exactly one message, the AlbumNameEmpty text.
                assertFalse(c.doSaveAs());
                assertEquals(Arrays.asList((Object) Res.get("dlog.AlbumNameEmpty")), messages);
                typed = "x/y";
                // The slash is dropped, so x/y saves as a folder named xy and no folder x is
                // created.
                assertTrue(c.doSaveAs());
                answers.stop();
                assertEquals(new File(tmp.getRoot(), "xy"), c.projectFile);
                assertFalse(new File(tmp.getRoot(), "x").exists());
                w.dispose();
                return null;
            }
        });
    }

    private void lifecycle() throws Exception {
        Window w = new Window();
        AppCommander c = w.getCommander();
        ZoomCanvasAction zoom = (ZoomCanvasAction) ActionFactory.getAction(ZoomCanvasAction.class);
        // The zoom action listens for project events and is later seen disabled on close and
        // enabled on open; the scale is set to 2.0 to check that a new album resets it to 1.0.
        w.addProjectListener(zoom);
        w.getCanvas().setScale(2.0);

        // new, from the starting points' "from scratch"
        ApplicationAction scratch = ActionFactory.getAction(FromScratchAction.class);
        scratch.putValue("projectSettings", new HashMap<String, Object>());
        // The new album is saved at once under albumName in albumLocation, clean, with one page
        // and a maxOutputWidth of 2550 although no setting was given.
        assertEquals(0, scratch.doAction());
        File folder = new File(tmp.getRoot(), "Trip");
        assertEquals(folder, c.projectFile);
        assertTrue(new File(folder, ProjectUtils.ALBUM_FILE).isFile());
        assertFalse(c.projectDirty);
        assertEquals(2550, c.project.getPropertyValueInt("maxOutputWidth"));
        assertEquals(1, c.project.getSubComponents().get(0).getSubComponents().size());
        assertEquals(1.0, w.getCanvas().getScale().x, 1e-9);

        // a page more, saved
        assertEquals(0, ActionFactory.getAction(NewPageAction.class).doAction());
        // Adding the page marks the album dirty, and saving clears the flag again.
        assertTrue(c.projectDirty);
        assertEquals(0, ActionFactory.getAction(SaveAlbumAction.class).doAction());
        assertFalse(c.projectDirty);

        // close
        assertEquals(0, ActionFactory.getAction(CloseAlbumAction.class).doAction());
        // Closing leaves no project and nothing on the canvas, and disables zoom.
        assertNull(c.project);
        assertNull(w.getCanvas().getCurrentRendering());
        assertFalse(zoom.isEnabled());

        // rename (the folder part of RenameAlbumAction) and open again
        File renamed = new File(tmp.getRoot(), "Journey");
        // renameAlbum moves only the folder. Opening it names the project Journey after the
        // folder, keeps both pages, records the folder as Recent and enables zoom again.
        assertTrue(RenameAlbumAction.renameAlbum(folder, renamed));
        assertTrue(c.openProject(renamed));
        Project p = c.project;
        assertEquals("Journey", p.getName());
        assertEquals(2, p.getSubComponents().get(0).getSubComponents().size());
        assertEquals(renamed.getAbsolutePath(), Prefs.getInstance().getProperty("Recent"));
        assertTrue(zoom.isEnabled());

        // delete the open album
        c.projectDirty = false;
        // The dirty flag is not checked after openProject, so it is cleared by hand to run the
        // close from a known state before deleteAlbum removes the folder.
        assertEquals(0, ActionFactory.getAction(CloseAlbumAction.class).doAction());
        ((DeleteAlbumAction) ActionFactory.getAction(DeleteAlbumAction.class)).deleteAlbum(renamed);
        // Deleting also drops the folder from Recent.
        assertFalse(renamed.exists());
        assertFalse(renamed.getAbsolutePath().equals(Prefs.getInstance().getProperty("Recent")));
        w.dispose();
    }
}
