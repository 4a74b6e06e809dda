/*
 * Page-level buttons choose a new fill while edit-level controls work on the existing background,
 * and setCurrentPage enables each group and loads the opacity. Each change goes through
 * getOrAddBackground, which inserts a BackgroundObject at index 0 if the page has none and records
 * the undo edit, then rewrites the properties, posts the edit and calls backgroundChanged to
 * redraw the canvas and page images and mark the project dirty. toAllBtn_actionPerformed clones
 * this page's background into the other pages of the section under one compound edit.
 */
package com.gallarel.framework.ui.ccControls;

import com.gallarel.dlog.BackgroundChooser;
import com.gallarel.framework.Builder;
import com.gallarel.model.BackgroundObject;
import com.gallarel.model.ImageObject;
import com.gallarel.model.Page;
import com.gallarel.model.PageObject;
import com.gallarel.model.Project;
import com.gallarel.model.ProjectComponent;
import com.gallarel.model.ProjectUtils;
import com.gallarel.renderer.ImageToolKit;
import com.gallarel.ui.undo.Undo_AddEdit;
import com.gallarel.ui.undo.Undo_ObjectsEdit;
import com.gallarel.ui.undo.Undo_RemoveEdit;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.FileUtils;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.undo.CompoundEdit;

import org.apache.batik.ext.awt.MultipleGradientPaint;

/**
 * The background section: applies a colour, gradient or picture to the background of the page
 * shown, its opacity, copies it to every page of the section and removes it, each with undo.
 */
public class BackgroundControls extends ObjectControls {

    public JButton colorButton = new JButton();
    public JButton paperBtn = new JButton();
    public JButton quickMixBtn = new JButton();
    public JButton textureBtn = new JButton();
    public JButton storeBtn = new JButton();
    public JButton pictureBtn = new JButton();
    public JButton toAllBtn = new JButton();
    public JButton removeBtn = new JButton();
    public JLabel opacityLbl = new JLabel();

    public BackgroundControls() {
        jbInit();
    }

    /**
     * Enabled whenever an unlocked page is shown.
     */
    protected JComponent[] getPageControls() {
        return new JComponent[] {colorButton, paperBtn, quickMixBtn, textureBtn, storeBtn, pictureBtn};
    }

    /**
     * Enabled only when the unlocked page shown also has a background.
     */
    protected JComponent[] getEditControls() {
        return new JComponent[] {opacityLbl, opacityFld, opacitySlider, toAllBtn, removeBtn};
    }

    /** Shows the opacity of the page's background; enables what needs a background. */
    public void setCurrentPage(ProjectComponent page) {
        currPage = page;
        boolean open = page != null && !page.isLocked();
        setEnabled(getPageControls(), open);
        BackgroundObject bgo = page == null ? null : page.getBackgroundObject();
        setEnabled(getEditControls(), open && bgo != null);
        // inProcess is true only while the opacity widgets are loaded, and is reset in finally
        // even if loading throws.
        inProcess = true;
        try {
            // Opacity is stored as a fraction and shown as a percent: 0.35 gives 35; a page
            // without a background shows 100.
            int opacity = bgo == null ? 100 : Math.round(bgo.getOpacity() * 100);
            setQuietly(opacitySlider, opacity);
            opacityFld.setValue(new Integer(opacity));
        } finally {
            inProcess = false;
        }
    }

    /** Opens the background chooser on the folder of that kind (paper, purchased, texture). */
    public void bkgndBtn_actionPerformed(ActionEvent e, String type) {
        BackgroundChooser bc = new BackgroundChooser(Builder.mainDialog.getFrame(), type, type);
        bc.setVisible(true);
        // Goes on when the chooser was confirmed or the user asked to add the picture as a photo;
        // the paint is null because a file is given.
        if (bc.succeeded() || bc.addAsPhoto()) {
            setBackground(bc.getSelectedBackground(), bc.addAsPhoto(), null);
        }
        bc.dispose();
    }

    /**
     * Chooses a colour for the background of the front cover (1), the page shown (2) or the
     * back cover (3).
     */
    public void colorAction(ActionEvent e, int swatch) {
        ProjectComponent pc = Builder.mainDialog.getCanvas().getCurrentRendering();
        if (pc == null) {
            return;
        }
        // Swatches 1 and 3 take the first and last page of the section; a page with no parent is
        // used itself, whatever the swatch.
        if (swatch != 2 && pc.getParent() != null) {
            List<ProjectComponent> pages = pc.getParent().getSubComponents();
            pc = pages.get(swatch == 1 ? 0 : pages.size() - 1);
        }
        // The dialog starts at white; cancelling returns null and nothing changes.
        Color color = JColorChooser.showDialog(Builder.mainDialog.getFrame(), Res.get("Color"), Color.WHITE);
        if (color != null) {
            applyPaint(pc, color);
        }
    }

    /**
     * Puts the chosen file on the page shown: as its background, or as a photo when addAsPhoto.
     * With no file, the paint (a Color or a gradient) becomes the background.
     */
    public void setBackground(String file, boolean addAsPhoto, Paint paint) {
        ProjectComponent pc = Builder.mainDialog.getCanvas().getCurrentRendering();
        if (pc == null) {
            return;
        }
        // A file wins over a paint; addAsPhoto only matters when there is a file.
        if (file != null && addAsPhoto) {
            addPhoto(pc, file);
        } else if (file != null) {
            applyImage(pc, file);
        } else if (paint != null) {
            applyPaint(pc, paint);
        }
    }

    /** The page's background, added with its undo edit when there is none yet. */
    private static BackgroundObject getOrAddBackground(ProjectComponent pc, CompoundEdit edit) {
        BackgroundObject bgo = pc.getBackgroundObject();
        if (bgo == null) {
            bgo = new BackgroundObject(pc);
            // A new background goes first among the page objects and is undone by removing it; an
            // existing one is recorded before any of its properties change, so both callers call
            // this first.
            pc.addPageObject(0, bgo);
            edit.addEdit(new Undo_AddEdit(pc, bgo));
        } else {
            edit.addEdit(new Undo_ObjectsEdit(bgo, Res.get("BkgndSettingTxt")));
        }
        return bgo;
    }

    private void applyImage(ProjectComponent pc, String path) {
        Project proj = ProjectUtils.getCurrentProject(pc);
        File source = new File(path);
        String newFileName;
        try {
            String folder = proj.projUtils.getProjectObjectFolder();
            // The image is copied into the project's object folder under a generated name; any
            // failure is reported and the page is left as it was, as nothing has been added yet.
            File dest = new File(FileUtils.generateFilename(folder, FileUtils.getExtension(path)));
            newFileName = ImageToolKit.copyImage(path, dest.getAbsolutePath());
        } catch (Throwable t) {
            ErrorHandler.handleError(t);
            return;
        }
        CompoundEdit edit = new CompoundEdit();
        BackgroundObject bgo = getOrAddBackground(pc, edit);
        // The compound holds only the add or the object edit made above; the property changes
        // below are not separate edits.
        edit.end();
        try {
            // A failed hi-res copy is only logged; the background is still applied.
            bgo.copyHiresFile(source);
        } catch (Throwable t) {
            logger.warn("No hi-res copy of " + path, t);
        }
        // Clears the properties of the colour, gradient and tiling kinds so they do not linger
        // beside the picture, which type 2 marks.
        bgo.removeProperty("fillColor");
        bgo.removeProperty("GradientDefinition");
        bgo.removeProperty("imageopacity");
        bgo.removeProperty("tileBackground");
        bgo.setPropertyValueInt("type", 2);
        bgo.setPropertyValue("fileName", newFileName);
        bgo.setPropertyValue("originalFile", path);
        bgo.setInitFlag(false);
        Builder.mainDialog.getUndo().postEdit(edit);
        backgroundChanged(pc);
    }

    private void applyPaint(ProjectComponent pc, Paint paint) {
        CompoundEdit edit = new CompoundEdit();
        BackgroundObject bgo = getOrAddBackground(pc, edit);
        edit.end();
        // Drops any picture the background had, since a colour or gradient replaces it.
        bgo.removeProperty("fileName");
        bgo.removeProperty("originalFile");
        bgo.removeProperty("hiresFileName");
        bgo.removeProperty("imageopacity");
        bgo.removeProperty("tileBackground");
        // A gradient is stored as its string form with type 4, a Color as its ARGB int with type
        // 1; any other Paint clears the picture properties but sets no type.
        if (paint instanceof MultipleGradientPaint) {
            bgo.removeProperty("fillColor");
            bgo.setPropertyValueInt("type", 4);
            bgo.setPropertyValue("GradientDefinition", Utility.gradientToString((MultipleGradientPaint) paint));
        } else if (paint instanceof Color) {
            bgo.removeProperty("GradientDefinition");
            bgo.setPropertyValueInt("type", 1);
            bgo.setPropertyValueInt("fillColor", ((Color) paint).getRGB());
        }
        bgo.setInitFlag(false);
        Builder.mainDialog.getUndo().postEdit(edit);
        backgroundChanged(pc);
    }

    /** Adds the picture to the page as a photo the size of the page. */
    private void addPhoto(ProjectComponent pc, String path) {
        Project proj = ProjectUtils.getCurrentProject(pc);
        ImageObject io = new ImageObject(pc);
        try {
            // If the copy or the size read fails, the error is reported and nothing is added,
            // because the photo is not on the page yet.
            File copy = proj.projUtils.copyToObjectFolder(new File(path));
            Dimension size = ImageToolKit.getImageSize(path);
            io.setPropertyValue("fileName", copy.getName());
            io.setPropertyValueInt("imageWidth", size.width);
            io.setPropertyValueInt("imageHeight", size.height);
        } catch (Throwable t) {
            ErrorHandler.handleError(t);
            return;
        }
        Dimension page = Page.getPageSize();
        // The photo is stretched over the whole page, whatever its own proportions; its natural
        // size is kept in imageWidth and imageHeight.
        io.setBoundary(new Rectangle(0, 0, page.width, page.height));
        pc.addPageObject(io);
        Builder.mainDialog.getUndo().postEdit(new Undo_AddEdit(pc, io));
        pc.redraw = true;
        Builder.mainDialog.getCanvas().setSelectedObject(io);
        Builder.mainDialog.getCanvas().render();
        Builder.mainDialog.setProjectDirty();
    }

    private void backgroundChanged(ProjectComponent pc) {
        pc.redraw = true;
        // Refreshes the opacity and enables the edit controls, now that the page has a background.
        setCurrentPage(pc);
        Builder.mainDialog.getCanvas().render();
        Builder.mainDialog.setProjectDirty();
        Builder.mainDialog.getPageTable().redrawAllChangedPageImages(pc);
    }

    /** Gives every other unlocked page of the section a copy of this page's background. */
    public void toAllBtn_actionPerformed(ActionEvent e) {
        ProjectComponent pc = Builder.mainDialog.getCanvas().getCurrentRendering();
        BackgroundObject bgo = pc == null ? null : pc.getBackgroundObject();
        // Needs a background to copy and a section whose pages to walk.
        if (bgo == null || pc.getParent() == null) {
            return;
        }
        CompoundEdit edit = new CompoundEdit();
        List<ProjectComponent> changed = new ArrayList<ProjectComponent>();
        for (ProjectComponent page : pc.getParent().getSubComponents()) {
            // Skips the source page and locked pages.
            if (page == pc || page.isLocked()) {
                continue;
            }
            BackgroundObject old = page.getBackgroundObject();
            if (old != null) {
                // The old background's index is kept in the undo edit so undo puts it back where
                // it was.
                int index = page.getPageObjects().indexOf(old);
                page.removePageObject(index);
                edit.addEdit(new Undo_RemoveEdit(page, old, index));
            }
            // The clone is given the target page as its parent and, like a new background, is
            // inserted at index 0.
            PageObject copy = bgo.clone();
            copy.setParentComponent(page);
            copy.setInitFlag(false);
            page.addPageObject(0, copy);
            edit.addEdit(new Undo_AddEdit(page, copy));
            page.redraw = true;
            changed.add(page);
        }
        edit.end();
        // The edit is always ended but posted only if a page changed: a section whose other pages
        // are all locked posts nothing and is not marked dirty.
        if (!changed.isEmpty()) {
            Builder.mainDialog.getUndo().postEdit(edit);
            Builder.mainDialog.setProjectDirty();
            // Redraws the page images of the whole section.
            Builder.mainDialog.getPageTable().redrawAllChangedPageImages(pc.getParent());
        }
    }
}
