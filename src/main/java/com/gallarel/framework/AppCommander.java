package com.gallarel.framework;

import com.gallarel.dlog.NewAlbumDialog;
import com.gallarel.event.ProjectEvent;
import com.gallarel.model.CalendarObject;
import com.gallarel.model.GroupObject;
import com.gallarel.model.ImageObject;
import com.gallarel.model.Page;
import com.gallarel.model.PageObject;
import com.gallarel.model.Project;
import com.gallarel.model.ProjectComponent;
import com.gallarel.model.ProjectUtils;
import com.gallarel.model.TextObject;
import com.gallarel.renderer.ProjectCanvas;
import com.gallarel.renderer.WebApp;
import com.gallarel.ui.undo.Undo_AddEdit;
import com.gallarel.ui.undo.Undo_ObjectsEdit;
import com.gallarel.ui.undo.Undo_RemoveEdit;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.FileUtils;
import com.gallarel.util.Prefs;
import com.gallarel.util.ProjectDefines;
import com.gallarel.util.Res;
import com.gallarel.util.ValidCharsDocument;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.undo.CompoundEdit;

import org.apache.log4j.Logger;

/**
 * The album operations of the editor: new, open, save, close, backup; the page and object commands
 * of the menus; and the hooks the program's own commander overrides.
 */
public class AppCommander
{
    private static Logger logger = Logger.getLogger(AppCommander.class);

    /** The page format chosen at File > Print Setup, or null. */
    public static PageFormat pageFormat;

    public MainDialog app;
    public Project project;
    /**
     * For an album this is the album folder itself, not a file inside it.
     */
    public File projectFile;
    /**
     * True while the album has unsaved changes; confirmClose asks only while it is set.
     */
    public boolean projectDirty;

    /** The guide command suffixes and the canvas areas they show. */
    private static final String[] GUIDES = { "Large", "StoryBuilder", "Small", "8x10", "5x7", "4x6", "A4", "TV" };
    /**
     * Parallel to GUIDES: entry i is the area for suffix i, so both arrays keep the same length
     * and order. Large and StoryBuilder share trimLarge.
     */
    private static final ProjectCanvas.TrimArea[] GUIDE_AREAS = {
        ProjectCanvas.TrimArea.trimLarge, ProjectCanvas.TrimArea.trimLarge, ProjectCanvas.TrimArea.trimSmall,
        ProjectCanvas.TrimArea.crop8x10, ProjectCanvas.TrimArea.crop5x7, ProjectCanvas.TrimArea.crop4x6,
        ProjectCanvas.TrimArea.cropA4, ProjectCanvas.TrimArea.tvSafe
    };

    public AppCommander(MainDialog md)
    {
        app = md;
    }

    public Project getProject()
    {
        return project;
    }

    // ------------------------------------------------------------------ albums

    /**
     * Makes an empty album named <code>projectName</code> in the folder <code>location</code> and
     * makes it the open album; the caller adds the pages.
     * @return false if the album folder exists already or cannot be made
     */
    public boolean doNewProject(String projectName, String location)
    {
        // Trimmed so a blank name is refused and the folder name has no edge spaces.
        String name = projectName.trim();
        File folder = new File(location, name);
        // Short-circuit order: an empty name fails before any folder is made, and an existing
        // folder is never reused. A failed mkdirs also lands here.
        if (name.length() == 0 || folder.exists() || !folder.mkdirs())
        {
            JOptionPane.showMessageDialog(app.getFrame(), folder.getPath(), Res.get("PBErrorTitle"),
                JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // Replaces the open album directly, with no closeProject, no event and no recent entry.
        project = new Project(folder);
        projectFile = folder;
        // Dirty from the start, so closing asks to save the new album.
        projectDirty = true;
        return true;
    }

    /** Opens the album in the folder, closing the open one without asking. */
    public boolean openProject(File albumFolder)
    {
        Project opened;
        try
        {
            // Loaded before closing, so a read failure leaves the open album untouched.
            opened = Project.open(albumFolder);
        }
        catch (IOException e)
        {
            ErrorHandler.handleError(e, albumFolder.getPath() + "\n" + e.getMessage(), app.getFrame());
            return false;
        }
        // closeProject clears projectFile and the dirty flag, so the new values are set after it.
        closeProject();
        project = opened;
        projectFile = albumFolder;
        projectDirty = false;
        // An album converted from an older layout counts as changed, so it gets saved.
        if (convertProjectPages())
        {
            projectDirty = true;
        }
        // Page geometry is set before the page table and the listeners show the album.
        applyProjectSize();
        addRecent(albumFolder);
        Prefs.getInstance().currDir = albumFolder.getParent();
        // The first section fills the page table; an album with no sections gives an empty table.
        ProjectComponent section = project.getSubComponents().isEmpty() ? null : project.getSubComponents().get(0);
        app.getPageTable().setParentComponent(section);
        // Fired after the fields are set, so listeners see the new album.
        fire(ProjectEvent.EVENT.OPENED);
        app.setCommandStates();
        return true;
    }

    /** Opens an album from the recent list (or any album path). */
    public void doRecent(String albumPath)
    {
        File f = new File(albumPath);
        if (!f.exists())
        {
            // A vanished album is dropped from the recent list before the error shows.
            Prefs.getInstance().removePropertyItem("Recent", albumPath);
            JOptionPane.showMessageDialog(app.getFrame(), albumPath, Res.get("PBErrorTitle"),
                JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Choosing the open album again does nothing and keeps its unsaved changes.
        if (project != null && f.equals(projectFile))
        {
            return;
        }
        // Cancel at the save prompt, or a failed save, keeps the open album.
        if (confirmClose())
        {
            openProject(f);
        }
    }

    /** Saves the open album into its folder. */
    public boolean saveProject()
    {
        if (project == null)
        {
            return false;
        }
        try
        {
            project.save();
            // Runs only after the album data is written; the picture's own failures are logged,
            // not thrown.
            writeTitlePage();
        }
        catch (IOException e)
        {
            ErrorHandler.handleError(e, projectFile.getPath(), app.getFrame());
            return false;
        }
        // Cleared only after a save without exception; on failure the album stays dirty.
        projectDirty = false;
        addRecent(projectFile);
        app.setCommandStates();
        return true;
    }

    /** Saves the open album under a new name chosen by the user. */
    public boolean doSaveAs()
    {
        if (project == null)
        {
            return false;
        }
        // The document limits what can be typed as a name; 24 is the field width in columns.
        JTextField field = new JTextField(new ValidCharsDocument(), null, 24);
        if (JOptionPane.showConfirmDialog(app.getFrame(), new Object[] { Res.get("ProjName"), field },
            Res.get("Item_SaveAs"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.OK_OPTION)
        {
            return false;
        }
        // Checked against the folder holding the current album, so the copy lands beside it.
        String problem = NewAlbumDialog.checkName(field.getText(), projectFile.getParent());
        if (problem != null)
        {
            JOptionPane.showMessageDialog(app.getFrame(), Res.get(problem), Res.get("Item_SaveAs"),
                JOptionPane.WARNING_MESSAGE);
            return false;
        }
        // Trimmed as in doNewProject. The tree is refreshed whether or not the save worked.
        boolean saved = saveProjectAs(new File(projectFile.getParentFile(), field.getText().trim()));
        app.getProjTree().refresh();
        return saved;
    }

    /** Writes the open album into another folder and keeps it there. */
    public boolean saveProjectAs(File albumFolder)
    {
        // Never writes into an existing folder.
        if (albumFolder.exists())
        {
            JOptionPane.showMessageDialog(app.getFrame(), Res.get("dlog.AlbumExists") + "\n" + albumFolder.getPath(),
                Res.get("PBErrorTitle"), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        try
        {
            albumFolder.mkdirs();
            project.saveAs(albumFolder);
            writeTitlePage();
        }
        catch (IOException e)
        {
            ErrorHandler.handleError(e, albumFolder.getPath(), app.getFrame());
            return false;
        }
        // Only after a successful write does the open album move to the new folder; on failure
        // projectFile stays on the old one.
        projectFile = albumFolder;
        projectDirty = false;
        addRecent(albumFolder);
        app.setCommandStates();
        return true;
    }

    /**
     * Asks whether to save a changed album.
     * @return false if the user cancelled
     */
    public boolean confirmClose()
    {
        // Nothing to lose: no album, or no changes.
        if (project == null || !projectDirty)
        {
            return true;
        }
        int answer = JOptionPane.showConfirmDialog(app.getFrame(), Res.get("SaveString"), projectFile.getName(),
            JOptionPane.YES_NO_CANCEL_OPTION);
        // Yes saves first, and a failed save returns false, which cancels the close. Closing the
        // dialog is neither Yes nor No, so it counts as cancel.
        if (answer == JOptionPane.YES_OPTION)
        {
            return saveProject();
        }
        return answer == JOptionPane.NO_OPTION;
    }

    /** Closes the open album without asking. */
    public void closeProject()
    {
        if (project == null)
        {
            return;
        }
        // Fields are cleared before the CLOSED event, so listeners already see no album.
        project = null;
        projectFile = null;
        projectDirty = false;
        app.getCanvas().setTrimArea(ProjectCanvas.TrimArea.cropNone);
        app.getCanvas().setSelectedObject(null);
        app.getPageTable().clear();
        fire(ProjectEvent.EVENT.CLOSED);
        // Rendered last so the canvas shows the cleared state.
        app.getCanvas().render();
    }

    /** Tells the project listeners of the main window; an opened album closes the starting points. */
    private void fire(ProjectEvent.EVENT event)
    {
        // Only an AppFrame gets events and starting points; other MainDialog kinds get nothing.
        if (app instanceof AppFrame)
        {
            if (event == ProjectEvent.EVENT.OPENED)
            {
                ((AppFrame) app).closeStartingPoints();
            }
            ((AppFrame) app).fireProjectEvent(event);
        }
    }

    /** Puts the album at the top of the recent list. */
    protected void addRecent(File albumFolder)
    {
        // Stored as an absolute path so doRecent can reopen it from any working directory.
        Prefs.getInstance().addPropertyItem("Recent", albumFolder.getAbsolutePath());
    }

    /** Sets the page geometry to the open album's size. */
    private void applyProjectSize()
    {
        int w = project.getPropertyValueInt("maxOutputWidth");
        int h = project.getPropertyValueInt("maxOutputHeight");
        // A width or height of zero or less keeps the current page geometry.
        if (w > 0 && h > 0)
        {
            // The output size is set first; page and canvas are reset after it.
            ProjectDefines.setMaxOutputSize(w, h);
            Page.resetPage();
            app.getCanvas().resetCanvas();
        }
    }

    /** Writes the first page's image as the album's title picture (shown by the starting points). */
    private void writeTitlePage()
    {
        Page first = firstPage();
        if (first == null)
        {
            return;
        }
        Dimension print = ProjectDefines.getMaxPrintSize();
        // 200 pixels wide, height by the print aspect: a 3000x2000 print size gives h =
        // 200*2000/3000 = 133 (integer division). The Math.max guards stop a zero width dividing
        // and a zero height.
        int w = 200;
        int h = Math.max(1, w * print.height / Math.max(1, print.width));
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // White fill, so areas the page leaves undrawn are not black in the RGB image.
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.setClip(0, 0, w, h);
        try
        {
            app.getCanvas().renderPageForPrint(g, first, null);
            com.gallarel.renderer.ImageToolKit.savePngImage(image, project.projUtils.getTitlePageFile().getPath());
        }
        catch (Exception e)
        {
            // Only logs: saving the album still succeeds without the picture.
            logger.warn("title page not written", e);
        }
        g.dispose();
    }

    private Page firstPage()
    {
        // Looks one level inside each section only; null for an album without pages.
        for (ProjectComponent section : project.getSubComponents())
        {
            for (ProjectComponent pc : section.getSubComponents())
            {
                if (pc instanceof Page)
                {
                    return (Page) pc;
                }
            }
        }
        return null;
    }

    /** File > Backup: zips the album folder into a file the user chooses. */
    public void doBackup()
    {
        // Saves first so the zip holds the current state; a failed save cancels the backup.
        if (project == null || !saveProject())
        {
            return;
        }
        JFileChooser chooser = new JFileChooser(projectFile.getParentFile());
        chooser.setSelectedFile(new File(projectFile.getParentFile(), project.getName() + ".zip"));
        // Short-circuit: the zip is made only after approval; a null result means it failed.
        if (chooser.showSaveDialog(app.getFrame()) == JFileChooser.APPROVE_OPTION
            && project.projUtils.createZippedProjectBackup(chooser.getSelectedFile()) == null)
        {
            JOptionPane.showMessageDialog(app.getFrame(), chooser.getSelectedFile().getPath(),
                Res.get("PBErrorTitle"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /** File > Restore: unpacks a backup next to it and opens the album. */
    public void doRestore()
    {
        JFileChooser chooser = new JFileChooser(Prefs.getInstance().currDir);
        // The save prompt comes only after a file is chosen, so cancelling the chooser never asks.
        if (chooser.showOpenDialog(app.getFrame()) != JFileChooser.APPROVE_OPTION || !confirmClose())
        {
            return;
        }
        File zip = chooser.getSelectedFile();
        try
        {
            // Unpacked into the zip's own folder; openProject reports its own errors.
            openProject(ProjectUtils.restoreZippedProjectBackup(zip, zip.getParentFile()));
        }
        catch (IOException e)
        {
            ErrorHandler.handleError(e, zip.getPath() + "\n" + e.getMessage(), app.getFrame());
        }
    }

    /** File > Print Setup: the page format used for printing. */
    public void doPageSetup()
    {
        PrinterJob job = PrinterJob.getPrinterJob();
        // First use starts from the printer's default page, later uses from the last choice.
        // pageDialog returns the page it was given when the user cancels.
        pageFormat = job.pageDialog(pageFormat == null ? job.defaultPage() : pageFormat);
    }

    /** Closes the album and ends the program. */
    public static class ExitThread extends Thread
    {
        private final AppCommander commander;
        private final boolean exitVM;

        /**
         * @param commander the commander of the main window (may be null before it exists)
         * @param exitVM whether to end the Java VM afterwards (false when the caller ends it)
         */
        public ExitThread(AppCommander commander, boolean exitVM)
        {
            this.commander = commander;
            this.exitVM = exitVM;
        }

        public void run()
        {
            if (commander != null)
            {
                // Cleared so nothing asks to save; unsaved changes are dropped.
                commander.projectDirty = false;
                Runnable close = new Runnable()
                {
                    public void run()
                    {
                        commander.app.getFrame().setVisible(false);
                        commander.app.getFrame().dispose();
                    }
                };
                // invokeAndWait throws when called on the event thread, so that case runs the
                // close directly.
                if (SwingUtilities.isEventDispatchThread())
                {
                    close.run();
                }
                else
                {
                    try
                    {
                        // Waits so the window is gone before System.exit.
                        SwingUtilities.invokeAndWait(close);
                    }
                    catch (Exception e)
                    {
                        logger.warn("main window not closed", e);
                    }
                }
            }
            if (exitVM)
            {
                System.exit(0);
            }
        }
    }

    // ------------------------------------------------------------------ pages and sections

    /** @return the page on the canvas, or null */
    protected Page currentPage()
    {
        ProjectComponent pc = app.getCanvas().getCurrentRendering();
        // Null when the canvas shows something other than a page, or nothing.
        return (pc instanceof Page) ? (Page) pc : null;
    }

    /** Edit > Delete Page. */
    public void doDeletePage()
    {
        Page page = currentPage();
        // A locked page is never deleted and gets no prompt.
        if (page == null || page.isLocked() || JOptionPane.showConfirmDialog(app.getFrame(),
            Res.get("ConfirmDeletePage"), Res.get("Item_DeletePage"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
        {
            return;
        }
        ProjectComponent section = page.getParent();
        // Index read before removal so the page now at that place gets selected.
        int index = section.getSubComponents().indexOf(page);
        section.removeSubComponent(page);
        // The id leaves the id table along with the page.
        project.getPageIdTable().remove(page.getPropertyValue("id"));
        app.getPageTable().setParentComponent(section);
        int count = app.getPageTable().getJList().getModel().getSize();
        if (count > 0)
        {
            // Deleting the last page selects the new last one: with 5 pages, deleting index 4
            // selects min(4, 3) = 3.
            app.getPageTable().getJList().setSelectedIndex(Math.min(index, count - 1));
        }
        app.getProjTree().refresh();
        app.setProjectDirty();
    }

    /** Edit > Delete Section: removes the section shown in the page table (not the last one). */
    public void doDeleteSection()
    {
        ProjectComponent section = app.getPageTable().getParentComponent();
        // The album always keeps one section, so the table can fall back to section 0.
        if (section == null || project.getSubComponents().size() < 2 || JOptionPane.showConfirmDialog(
            app.getFrame(), Res.get("ConfirmDeleteSection"), Res.get("Item_DeleteCategory"),
            JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
        {
            return;
        }
        // The ids of the section's children leave the id table before the section goes.
        for (ProjectComponent pc : section.getSubComponents())
        {
            project.getPageIdTable().remove(pc.getPropertyValue("id"));
        }
        project.removeSubComponent(section);
        app.getPageTable().setParentComponent(project.getSubComponents().get(0));
        app.getProjTree().refresh();
        app.setProjectDirty();
    }

    /**
     * Insert > Duplicate Page: a copy of the page on the canvas after it; mirrored, the objects'
     * places are flipped left to right.
     */
    public void doDuplicatePage(boolean mirror)
    {
        Page page = currentPage();
        if (page == null)
        {
            return;
        }
        ProjectComponent section = page.getParent();
        Page copy = new Page(section);
        // A new map, so later property changes on one page do not reach the other.
        copy.setProperties(new HashMap<String, String>(page.getProperties()));
        // The copied id is overwritten with a new unique one and registered.
        String id = project.generateUniquePageId();
        copy.setPropertyValue("id", id);
        project.addToPageIdTable(id);
        // Mirror: x' = width - x - w. On a 1000-wide canvas an object at x=100, w=200 moves to
        // x=700.
        int width = ProjectDefines.CanvasWidth;
        for (PageObject po : page.getPageObjects())
        {
            // Objects are cloned and re-parented so the two pages share none.
            PageObject clone = po.clone();
            clone.setParentComponent(copy);
            if (mirror)
            {
                Rectangle r = clone.getBoundary();
                r.x = width - r.x - r.width;
                clone.setBoundary(r);
            }
            copy.addPageObject(clone);
        }
        copy.redraw = true;
        // Inserted right after the original.
        section.addSubComponent(section.getSubComponents().indexOf(page) + 1, copy);
        app.getPageTable().addPageToTable(copy);
        app.getProjTree().refresh();
        app.getPageTable().getJList().setSelectedValue(copy, true);
        app.setProjectDirty();
    }

    /** Check Album > Lock Page. */
    public void doLockPage(boolean lock)
    {
        Page page = currentPage();
        if (page != null)
        {
            page.setLocked(lock);
            app.getCanvas().setSelectedObject(null);
            app.setProjectDirty();
        }
    }

    /** Insert > Page Properties: the page's name. */
    public void doPageProperties()
    {
        Page page = currentPage();
        if (page == null)
        {
            return;
        }
        // Null means cancelled; an empty name after trimming is accepted.
        Object name = JOptionPane.showInputDialog(app.getFrame(), Res.get("PageNameLbl"), Res.get("Item_PageProps"),
            JOptionPane.PLAIN_MESSAGE, null, null, page.getName());
        if (name != null)
        {
            page.setName(name.toString().trim());
            app.getPageTable().repaintAllSlides();
            app.getProjTree().refresh();
            app.setProjectDirty();
        }
    }

    /** Arrange > Background items: opens the background choice of that kind. */
    public void doChangeBackground(String command)
    {
        // The QuickMix command maps to its own folder name; other commands pass through as the
        // type.
        String type = command.equals(Res.get("QuickMix")) ? Res.get("Dir_QuickMix") : command;
        app.getAlbumEditPanel().getCCBackground().bkgndBtn_actionPerformed(
            new ActionEvent(app.getFrame(), ActionEvent.ACTION_PERFORMED, type), type);
    }

    // ------------------------------------------------------------------ objects

    /** @return the selected objects of the canvas */
    protected List<PageObject> selection()
    {
        List<PageObject> list = new ArrayList<PageObject>();
        // Each element is cast, so anything but a PageObject throws ClassCastException. The result
        // is never null, only empty.
        List selected = app.getCanvas().getSelectedObjects();
        if (selected != null)
        {
            for (Object o : selected)
            {
                list.add((PageObject) o);
            }
        }
        return list;
    }

    /**
     * Marks the component for redraw when given, then repaints, refreshes the page button image,
     * marks the album changed and updates the toolbars.
     */
    private void changed(ProjectComponent pc)
    {
        if (pc != null)
        {
            pc.redraw = true;
        }
        app.getCanvas().render();
        app.getPageTable().savePageButtonImage();
        app.setProjectDirty();
        app.setToolbarsForSelection();
    }

    /**
     * Edit > Clear / Delete: removes the selected objects that are not locked, nor on a locked page,
     * as one undo edit.
     */
    public void doClear()
    {
        ProjectComponent pc = null;
        CompoundEdit edit = new CompoundEdit();
        for (PageObject po : selection())
        {
            // Locked objects and objects on a locked page stay.
            if (po.isLocked() || po.getParentComponent().isLocked())
            {
                continue;
            }
            pc = po.getParentComponent();
            // Index read before removal; the undo edit needs it to put the object back in place.
            int index = pc.getPageObjects().indexOf(po);
            po.setSelected(false);
            pc.removePageObject(index);
            edit.addEdit(new Undo_RemoveEdit(pc, po, index));
        }
        edit.end();
        // pc is set only when something was removed, so an empty edit is never posted.
        if (pc != null)
        {
            app.getUndo().postEdit(edit);
        }
        app.getCanvas().setSelectedObject(null);
        // With nothing removed, changed(null) still repaints and marks the album changed.
        changed(pc);
    }

    /** Edit > Edit Object: opens the editor of the selected object. */
    public void doEditObject()
    {
        List<PageObject> sel = selection();
        // Only a single selection opens an editor; other object kinds do nothing.
        if (sel.size() != 1)
        {
            return;
        }
        PageObject po = sel.get(0);
        if (po instanceof TextObject)
        {
            StyleEditor.INSTANCE.actionPerformed(new ActionEvent(app.getFrame(), ActionEvent.ACTION_PERFORMED,
                "Text Edit"));
        }
        else if (po instanceof ImageObject)
        {
            ImageEditor.INSTANCE.actionPerformed(new ActionEvent(app.getFrame(), ActionEvent.ACTION_PERFORMED,
                "Edit"));
        }
        else if (po instanceof CalendarObject)
        {
            CalendarEditor.INSTANCE.actionPerformed(new ActionEvent(app.getFrame(), ActionEvent.ACTION_PERFORMED,
                CalendarEditor.HEADERSETTINGS));
        }
    }

    /** Edit > Lock: locks the selected objects. */
    public void doLockObjects(boolean lock)
    {
        ProjectComponent pc = null;
        for (PageObject po : selection())
        {
            po.setLocked(lock);
            // pc ends as the last object's parent; only that one is marked for redraw.
            pc = po.getParentComponent();
        }
        changed(pc);
    }

    /** Edit > Unlock All: unlocks every object of the page. */
    public void doUnlockAllObjects()
    {
        Page page = currentPage();
        if (page != null)
        {
            for (PageObject po : page.getPageObjects())
            {
                po.setLocked(false);
            }
            changed(page);
        }
    }

    /** Edit > Delete Shadow: removes the drop shadow of the selected photos. */
    public void doDeleteShadow()
    {
        // With apply false the colour, offset, blur and opacity are not set; they only fill the
        // arguments.
        applyShadow(selection(), Color.BLACK, new Point(5, 5), false, .08f, .4f);
    }

    /** Arrange > Group: puts the selected objects into one group, as one undo edit. */
    public void doGroup()
    {
        List<PageObject> sel = selection();
        // Fewer than two objects make no group.
        if (sel.size() < 2)
        {
            return;
        }
        // The group is built on the first object's parent.
        ProjectComponent pc = sel.get(0).getParentComponent();
        CompoundEdit edit = new CompoundEdit();
        GroupObject group = new GroupObject(pc);
        for (PageObject po : sel)
        {
            po.setSelected(false);
            // Each index is read after the previous removal, matching the list the compound edit
            // restores in reverse order.
            int index = pc.getPageObjects().indexOf(po);
            pc.removePageObject(index);
            edit.addEdit(new Undo_RemoveEdit(pc, po, index));
            group.addPageObject(po);
        }
        // Appended at the end of the page's list, wherever its members were.
        pc.addPageObject(group);
        edit.addEdit(new Undo_AddEdit(pc, group));
        edit.end();
        app.getUndo().postEdit(edit);
        app.getCanvas().setSelectedObject(group);
        changed(pc);
    }

    /** Arrange > Ungroup: puts the objects of the selected group back on the page, as one undo edit. */
    public void doUngroup()
    {
        List<PageObject> sel = selection();
        if (sel.size() != 1 || !(sel.get(0) instanceof GroupObject))
        {
            return;
        }
        GroupObject group = (GroupObject) sel.get(0);
        ProjectComponent pc = group.getParentComponent();
        CompoundEdit edit = new CompoundEdit();
        // Members take the group's place in order: index, index+1, and so on.
        int index = pc.getPageObjects().indexOf(group);
        pc.removePageObject(index);
        edit.addEdit(new Undo_RemoveEdit(pc, group, index));
        app.getCanvas().setSelectedObject(null);
        for (PageObject po : group.getPageObjects())
        {
            po.setParentComponent(pc);
            pc.addPageObject(index++, po);
            edit.addEdit(new Undo_AddEdit(pc, po));
            // Members are left selected so the ungrouped objects stay highlighted.
            po.setSelected(true);
        }
        edit.end();
        app.getUndo().postEdit(edit);
        changed(pc);
    }

    /** Arrange > Select All: selects the page's objects (of the given kind, or all). */
    public void doSelectAll(Class type)
    {
        Page page = currentPage();
        if (page == null)
        {
            return;
        }
        app.getCanvas().setSelectedObject(null);
        for (PageObject po : page.getPageObjects())
        {
            if (type == null || type.isInstance(po))
            {
                // Backgrounds are never selected, even when the type matches.
                if (!(po instanceof com.gallarel.model.BackgroundObject))
                {
                    po.setSelected(true);
                }
            }
        }
        app.getCanvas().render();
        app.setToolbarsForSelection();
    }

    /** Puts a matte border on (or takes it off) every object of the type on the page. */
    public void applyMatteToAllObjectsOfType(Class type, ProjectComponent page, Color color, int width, boolean apply)
    {
        for (PageObject po : page.getPageObjects())
        {
            // Only unlocked image objects of the type change.
            if (type.isInstance(po) && po instanceof ImageObject && !po.isLocked())
            {
                ImageObject io = (ImageObject) po;
                if (apply)
                {
                    io.matteObject.setMatteColor(color);
                    io.matteObject.setMatteWidth(width);
                }
                io.setMatte(apply);
                Rectangle r = io.getBoundary();
                io.setShadowWidthHeight(r.width, r.height);
            }
        }
        // Redraws the page; nothing is posted to undo here.
        page.redraw = true;
    }

    /** Puts a drop shadow on (or takes it off) every object of the type on the page. */
    public void applyShadowToAll(Class type, ProjectComponent page, Color color, Point offset, boolean apply,
        float blur, float opacity)
    {
        List<PageObject> objects = new ArrayList<PageObject>();
        for (PageObject po : page.getPageObjects())
        {
            // Locked objects are left out; setShadow then skips non-images.
            if (type.isInstance(po) && !po.isLocked())
            {
                objects.add(po);
            }
        }
        setShadow(objects, color, offset, apply, blur, opacity);
        page.redraw = true;
    }

    private void applyShadow(List<PageObject> objects, Color color, Point offset, boolean apply, float blur,
        float opacity)
    {
        List<PageObject> images = new ArrayList<PageObject>();
        for (PageObject po : objects)
        {
            if (po instanceof ImageObject)
            {
                images.add(po);
            }
        }
        // No image among the objects: no undo entry and no repaint.
        if (images.isEmpty())
        {
            return;
        }
        // Built before setShadow runs, from the images only.
        Undo_ObjectsEdit edit = new Undo_ObjectsEdit(images.get(0), Res.get("ImageEditor.UndoEdit"));
        for (int i = 1; i < images.size(); i++)
        {
            edit.addElement(images.get(i));
        }
        setShadow(images, color, offset, apply, blur, opacity);
        app.getUndo().postEdit(edit);
        changed(images.get(0).getParentComponent());
    }

    private static void setShadow(List<PageObject> objects, Color color, Point offset, boolean apply, float blur,
        float opacity)
    {
        for (PageObject po : objects)
        {
            if (!(po instanceof ImageObject))
            {
                continue;
            }
            ImageObject io = (ImageObject) po;
            if (apply)
            {
                io.shadowObject.setShadowColor(color);
                io.shadowObject.setPointOffset(offset);
                io.shadowObject.setBlurRatio(blur);
                io.shadowObject.setOpacity(opacity);
            }
            io.setDropShadow(apply);
            Rectangle r = io.getBoundary();
            // The shadow size follows the current boundary, whether the shadow is turned on or
            // off.
            io.setShadowWidthHeight(r.width, r.height);
        }
    }

    // ------------------------------------------------------------------ guides and checks

    /**
     * View > Guides: shows the crop or trim guide named by the command's suffix ("Large", "Small",
     * "8x10", "5x7", "4x6", "A4", "TV"; a command "Trim.X" names guide X), or removes it ("Remove").
     */
    public void toggleCropTrimArea(String guideCommand)
    {
        // Text after the last dot; a command without a dot is used whole. "Trim.Large" gives
        // "Large".
        String guide = guideCommand.substring(guideCommand.lastIndexOf('.') + 1);
        ProjectCanvas.TrimArea area = ProjectCanvas.TrimArea.cropNone;
        // Unknown suffixes, "Remove" among them, leave cropNone, which hides the guide.
        for (int i = 0; i < GUIDES.length; i++)
        {
            if (GUIDES[i].equals(guide))
            {
                area = GUIDE_AREAS[i];
            }
        }
        JMenu menu = app.getTrimGuidesMenu();
        for (int i = 0; menu != null && i < menu.getItemCount(); i++)
        {
            JMenuItem mi = menu.getItem(i);
            if (mi != null && mi.getActionCommand() != null)
            {
                // Only items ending in the chosen suffix are checked; with no guide every item is
                // cleared.
                mi.setSelected((area != ProjectCanvas.TrimArea.cropNone) && mi.getActionCommand().endsWith("." + guide));
            }
        }
        app.getCanvas().setTrimArea(area);
    }

    /** Check Album > Check Page: looks for problems on the page on the canvas. */
    public void doCheckPage()
    {
        Page page = currentPage();
        if (page != null)
        {
            List<String> problems = new ArrayList<String>();
            checkPage(page, problems);
            showProblems(problems);
        }
    }

    /** Check Album > Analyze: looks for problems on every page of the album. */
    public void doAnalyzeProject()
    {
        if (project == null)
        {
            return;
        }
        List<String> problems = new ArrayList<String>();
        for (ProjectComponent section : project.getSubComponents())
        {
            for (ProjectComponent pc : section.getSubComponents())
            {
                checkPage(pc, problems);
            }
        }
        showProblems(problems);
    }

    /**
     * Adds a line for every object of the page whose file is missing or that lies outside the page.
     */
    void checkPage(ProjectComponent page, List<String> problems)
    {
        // Objects not touching the page rectangle at all are reported; objects partly outside are
        // not.
        Rectangle bounds = new Rectangle(new Point(0, 0), Page.getPageSize());
        // Unnamed pages use their 1-based place in the section; a page without a parent counts as
        // 1.
        String pageName = (page.getName() != null) ? page.getName() : (page.getParent() == null) ? "1"
            : String.valueOf(page.getParent().getSubComponents().indexOf(page) + 1);
        for (PageObject po : page.getPageObjects())
        {
            String file = po.getPropertyValue("fileName");
            // Missing only if neither the album-relative path nor the plain path exists.
            if (file != null && !ProjectUtils.getObjectFile(page, file).exists() && !new File(file).exists())
            {
                problems.add(MessageFormat.format(Res.get("Analyze.MissingFile"), pageName, file));
            }
            if (!(po instanceof com.gallarel.model.BackgroundObject) && !bounds.intersects(po.getBoundary()))
            {
                problems.add(MessageFormat.format(Res.get("Analyze.OffPage"), pageName));
            }
        }
    }

    private void showProblems(List<String> problems)
    {
        StringBuilder text = new StringBuilder();
        for (String p : problems)
        {
            text.append(p).append('\n');
        }
        // An empty list gives an information message; otherwise one line per problem as a warning.
        JOptionPane.showMessageDialog(app.getFrame(),
            problems.isEmpty() ? Res.get("Analyze.NoProblems") : text.toString(), Res.get("Item_Analyze"),
            problems.isEmpty() ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.WARNING_MESSAGE);
    }

    // ------------------------------------------------------------------ sharing

    /**
     * Share > E-mail: writes the album's pages as JPEG pictures into a folder and opens a new
     * e-mail message to attach them to.
     */
    public void doEmailPages()
    {
        if (project == null)
        {
            return;
        }
        // Named after the album, inside the temp folder.
        File folder = new File(FileUtils.getTempDir(), project.getName());
        folder.mkdirs();
        Dimension print = ProjectDefines.getMaxPrintSize();
        int w = 1024;
        // 1024 pixels wide, height by the print aspect: 3000x2000 gives 1024*2000/3000 = 682.
        int h = Math.max(1, w * print.height / Math.max(1, print.width));
        // Numbered across all sections from 1: name-1.jpg, name-2.jpg and so on.
        int n = 1;
        try
        {
            for (ProjectComponent section : project.getSubComponents())
            {
                for (ProjectComponent pc : section.getSubComponents())
                {
                    if (!(pc instanceof Page))
                    {
                        continue;
                    }
                    BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
                    Graphics2D g = image.createGraphics();
                    g.setColor(Color.WHITE);
                    g.fillRect(0, 0, w, h);
                    g.setClip(0, 0, w, h);
                    app.getCanvas().renderPageForPrint(g, (Page) pc, null);
                    g.dispose();
                    // 0.85 is the JPEG quality.
                    com.gallarel.renderer.ImageToolKit.saveJPEGImage(image,
                        new File(folder, project.getName() + "-" + (n++) + ".jpg").getPath(), 0.85f);
                }
            }
            JOptionPane.showMessageDialog(app.getFrame(), MessageFormat.format(Res.get("EmailPages.Saved"),
                folder.getPath()), Res.get("Item_EMailPages"), JOptionPane.INFORMATION_MESSAGE);
            // Opens an empty message; the pictures are not attached by this call. Its exceptions
            // are caught below.
            java.awt.Desktop.getDesktop().mail();
        }
        catch (Exception e)
        {
            ErrorHandler.handleError(e, Res.get("Item_EMailPages"), app.getFrame());
        }
    }

    // ------------------------------------------------------------------ hooks

    /** Help > Updates. */
    public void doCheckForUpdates()
    {
    }

    /** Help > User's Guide: the online guide. */
    public void doUsersGuide()
    {
        WebApp.launchWebPage(Res.get("UsersGuide.online.url"));
    }

    /** Shows or hides the instructions of the album's theme. */
    public void showThemeInstructions(boolean show)
    {
    }

    /** Shows the popup for an object reaching into a trim area; cropNone hides it. */
    protected void displayTrimPopup(ProjectCanvas.TrimArea area, String title, String text)
    {
    }

    /** Shows the online store popup. */
    public void displayStorePopup(boolean ignorePrefs)
    {
    }

    /**
     * Brings an album of an older layout up to date after opening.
     * @return true if the album was changed
     */
    protected boolean convertProjectPages()
    {
        // Converts nothing; returning true marks the opened album changed.
        return false;
    }
}
