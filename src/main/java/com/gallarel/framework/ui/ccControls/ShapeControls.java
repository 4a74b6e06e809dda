/*
 * Declares the shape section's buttons and plugs them into the shared base. accepts limits the
 * selection to ShapeObjects, getPageControls and getEditControls tell the base which controls to
 * enable for an unlocked page and for a selection, and actionPerformed sends the edit button to
 * ImageEditor and everything else to the base handler, which dispatches on the action command.
 */
package com.gallarel.framework.ui.ccControls;

import com.gallarel.framework.ImageEditor;
import com.gallarel.model.PageObject;
import com.gallarel.model.ShapeObject;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * The shape section: turns, flips, fades, resets and removes the selected shapes; colours,
 * outline, shadow and fills go to ShapeEditor, which the CC panel wires directly.
 */
public class ShapeControls extends ObjectControls {

    public JButton addShapeBtn = new JButton();
    public JButton outlineBtn = new JButton();
    public JButton shadowBtn = new JButton();
    public JButton flipHorizBtn = new JButton();
    public JButton flipVertBtn = new JButton();
    public JButton rotateLeftBtn = new JButton();
    public JButton rotateRightBtn = new JButton();
    public JButton blackObjBtn = new JButton();
    public JButton whiteObjBtn = new JButton();
    public JButton fillColorBtn = new JButton();
    public JButton matchColorBtn = new JButton();
    public JButton fillPaperBtn = new JButton();
    public JButton fillPhotoBtn = new JButton();
    public JButton editBtn = new JButton();
    public JButton resetShapeBtn = new JButton();
    public JButton removeShapeBtn = new JButton();

    public ShapeControls() {
        jbInit();
    }

    /**
     * Only ShapeObjects enter currObjs, so the base buttons act on shapes alone.
     */
    protected boolean accepts(PageObject po) {
        return po instanceof ShapeObject;
    }

    protected JComponent[] getPageControls() {
        // The base enables this for an unlocked page, whatever is selected.
        return new JComponent[] {addShapeBtn};
    }

    protected JComponent[] getEditControls() {
        // The base enables these while shapes are selected and the first one is unlocked; the list
        // includes the inherited rotation and opacity fields and sliders.
        return new JComponent[] {outlineBtn, shadowBtn, flipHorizBtn, flipVertBtn, rotateLeftBtn,
                rotateRightBtn, blackObjBtn, whiteObjBtn, fillColorBtn, matchColorBtn, fillPaperBtn,
                fillPhotoBtn, rotationFld, rotationSlider, opacityFld, opacitySlider, editBtn,
                resetShapeBtn, removeShapeBtn};
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == editBtn) {
            // The edit button reaches ImageEditor as a fresh event with the command "Edit"; the
            // other buttons rely on the base matching their action command, such as "Rotate Left".
            ImageEditor.INSTANCE.actionPerformed(new ActionEvent(editBtn, ActionEvent.ACTION_PERFORMED, "Edit"));
        } else {
            super.actionPerformed(e);
        }
    }

    /** The Tab handler of the shape section's number fields (imported by this name). */
    public static class TabKeyHandler extends ObjectControls.TabKeyHandler {

        public TabKeyHandler() {
        }

        public TabKeyHandler(Object owner) {
            super(owner);
        }
    }
}
