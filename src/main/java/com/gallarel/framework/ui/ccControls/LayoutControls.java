package com.gallarel.framework.ui.ccControls;

import com.gallarel.framework.Builder;
import com.gallarel.model.BackgroundObject;
import com.gallarel.model.ImageObject;
import com.gallarel.model.Page;
import com.gallarel.model.PageObject;
import com.gallarel.model.PageTemplate;
import com.gallarel.model.ProjectComponent;
import com.gallarel.util.FileUtils;
import com.gallarel.util.ProjectDefines;
import com.gallarel.util.Res;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.undo.AbstractUndoableEdit;

/**
 * The layouts section: lists the page layout templates for the album's page shape and puts the
 * chosen one on the page shown, keeping its background and its other objects and moving its photos
 * into the layout's photo boxes (undoable).
 */
public class LayoutControls extends ObjectControls {

    public JButton addBox = new JButton();
    public JScrollPane scrollPane = new JScrollPane();
    public JList layoutList = new JList();

    /** The layout files, one per row of layoutList. */
    public List fileList = new ArrayList();

    public LayoutControls() {
        jbInit();
        // Row 0 is only scrolled to, not selected, so building the panel puts no layout on the
        // page.
        readLayouts(0);
    }

    /** Adds an empty photo box to the page shown. */
    public void addTemplateBox() {
        addPhotoBox();
    }

    /** The folder of the layouts for the album's page shape. */
    protected File getLayoutsFolder() {
        double ratio = ProjectDefines.getAspectRatio();
        // Only a ratio of exactly 1 is Square; e.g. 1.5 gives the "Landscape" folder and 0.75
        // "Portrait".
        String shape = ratio < 1 ? "Portrait" : ratio > 1 ? "Landscape" : "Square";
        return new File(Res.get("ComponentsDir") + File.separator + Res.get("TemplateDir") + File.separator
                + Res.get("PageTemplateDir") + shape);
    }

    /** Reads the layouts for the current page shape again and shows the given row. */
    public void readLayouts(int index) {
        File[] files = getLayoutsFolder().listFiles(new FileFilter() {
            public boolean accept(File f) {
                return f.isFile() && f.getName().toLowerCase().endsWith(".xml");
            }
        });
        fileList = new ArrayList();
        DefaultListModel model = new DefaultListModel();
        if (files != null) {
            // Sorted so a row number, and the index passed in, name the same file each time;
            // fileList and the list model match row for row.
            Arrays.sort(files);
            for (File f : files) {
                fileList.add(f);
                String name = FileUtils.getFileNameExtensionRemoved(f.getName());
                File preview = new File(f.getParentFile(), name + ".png");
                if (!preview.exists()) {
                    preview = new File(f.getParentFile(), name + ".jpg");
                }
                // A .png preview wins over a .jpg; with neither, the row shows the file name
                // without its extension.
                model.addElement(preview.exists() ? (Object) new ImageIcon(preview.getPath()) : name);
            }
        }
        layoutList.setModel(model);
        if (index >= 0 && index < model.getSize()) {
            layoutList.ensureIndexIsVisible(index);
        }
    }

    /** Puts the chosen layout on the page shown. */
    public void list_valueChanged(ListSelectionEvent e) {
        int index = layoutList.getSelectedIndex();
        // Skipped while the user is still dragging, and for the -1 that clearSelection below
        // fires.
        if (e.getValueIsAdjusting() || index < 0) {
            return;
        }
        // Cleared so picking the same layout again fires a new selection.
        layoutList.clearSelection();
        applyLayout((File) fileList.get(index));
    }

    /** Lays out the page shown by the layout template file, with an undo edit; false if it could not. */
    public static boolean applyLayout(File file) {
        ProjectComponent page = Builder.mainDialog.getCanvas().getCurrentRendering();
        if (!(page instanceof Page) || page.isLocked()) {
            return false;
        }
        Page layout = PageTemplate.importPageFromPageTemplateFile(file);
        if (layout == null) {
            return false;
        }
        // A copy, because swap refills the page's own list; this copy is what undo puts back.
        List<PageObject> before = new ArrayList<PageObject>(page.getPageObjects());
        List<ImageObject> photos = new ArrayList<ImageObject>();
        List<PageObject> others = new ArrayList<PageObject>();
        List<PageObject> after = new ArrayList<PageObject>();
        BackgroundObject background = page.getBackgroundObject();
        if (background != null) {
            after.add(background);
        }
        for (PageObject po : before) {
            // Only photos with a picture move into the layout; empty photo boxes on the page are
            // dropped.
            if (po instanceof ImageObject && po.getPropertyValue("fileName") != null) {
                photos.add((ImageObject) po);
            } else if (!(po instanceof ImageObject || po instanceof BackgroundObject)) {
                others.add(po);
            }
        }
        for (PageObject po : layout.getPageObjects()) {
            // The page's own background wins; the layout's background is used only when the page
            // has none.
            if (po instanceof BackgroundObject && background != null) {
                continue;
            }
            po.setParentComponent(page);
            // Photos fill the layout's boxes in page order; only the picture and its size move
            // across, so each box keeps the layout's place and size.
            if (po instanceof ImageObject && !photos.isEmpty()) {
                ImageObject photo = photos.remove(0);
                for (String key : new String[] {"fileName", "imageWidth", "imageHeight"}) {
                    po.setPropertyValue(key, photo.getPropertyValue(key));
                }
            }
            after.add(po);
        }
        // Photos beyond the layout's boxes are kept after the layout's objects, followed by the
        // page's other objects.
        after.addAll(photos);
        after.addAll(others);
        Builder.mainDialog.getCanvas().setSelectedObject(null);
        // This swap applies the layout and leaves the old list in kept for the first undo.
        PageObjectsEdit edit = new PageObjectsEdit(page, before);
        edit.swap(after);
        Builder.mainDialog.getUndo().postEdit(edit);
        return true;
    }

    /** Undoes putting a layout on a page: swaps the page's object list with the kept one. */
    private static class PageObjectsEdit extends AbstractUndoableEdit {

        private static final long serialVersionUID = 1L;

        private final ProjectComponent page;
        private List<PageObject> kept;

        PageObjectsEdit(ProjectComponent page, List<PageObject> kept) {
            this.page = page;
            this.kept = kept;
        }

        public String getPresentationName() {
            return Res.get("LayoutControls.UndoEdit");
        }

        public void undo() {
            super.undo();
            swap(kept);
        }

        public void redo() {
            super.redo();
            swap(kept);
        }

        void swap(List<PageObject> objects) {
            // Each swap keeps the list it replaces, so undo and redo alternate between the same
            // two lists.
            kept = new ArrayList<PageObject>(page.getPageObjects());
            page.getPageObjects().clear();
            page.getPageObjects().addAll(objects);
            for (PageObject po : objects) {
                po.setInitFlag(false);
            }
            page.redraw = true;
            Builder.mainDialog.getCanvas().render();
            Builder.mainDialog.setProjectDirty();
        }
    }
}
