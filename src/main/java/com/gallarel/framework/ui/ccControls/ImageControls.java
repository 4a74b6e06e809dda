package com.gallarel.framework.ui.ccControls;

import com.gallarel.model.ImageObject;
import com.gallarel.model.PageObject;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * The photo section: its buttons go to ImageEditor (wired by the CC panel); here the selected
 * photos are turned, and empty photo boxes are added to the page.
 */
public class ImageControls extends ObjectControls {

    public JButton addImgBtn = new JButton();
    public JButton matteBtn = new JButton();
    public JButton shadowBtn = new JButton();
    public JButton addBoxBtn = new JButton();
    public JButton cropBtn = new JButton();
    public JButton moveBtn = new JButton();
    public JButton redeyeBtn = new JButton();
    public JButton zoomInBtn = new JButton();
    public JButton zoomOutBtn = new JButton();
    public JButton rotateLeftBtn = new JButton();
    public JButton rotateRightBtn = new JButton();
    public JButton effectBtn = new JButton();
    public JButton editBtn = new JButton();
    public JButton replaceImgBtn = new JButton();
    public JButton removeImgBtn = new JButton();

    public ImageControls() {
        jbInit();
    }

    protected boolean accepts(PageObject po) {
        return po instanceof ImageObject;
    }

    /**
     * These need only an unlocked page, not a selection, so they stay usable with nothing
     * selected.
     */
    protected JComponent[] getPageControls() {
        return new JComponent[] {addImgBtn, addBoxBtn};
    }

    /**
     * The rotation and opacity fields and sliders come from ObjectControls; listing them here
     * greys them out with this section's buttons when no photo is selected.
     */
    protected JComponent[] getEditControls() {
        return new JComponent[] {matteBtn, shadowBtn, cropBtn, moveBtn, redeyeBtn, zoomInBtn, zoomOutBtn,
                rotateLeftBtn, rotateRightBtn, rotationFld, rotationSlider, opacityFld, opacitySlider,
                effectBtn, editBtn, replaceImgBtn, removeImgBtn};
    }

    /** Adds an empty photo box to the page shown. */
    public void addTemplateBox() {
        addPhotoBox();
    }
}
