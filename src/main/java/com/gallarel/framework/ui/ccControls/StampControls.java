/*
 * Does for StampObjects what the base does for any selection, and also caches the first selected
 * stamp in currObj after each selection change. actionPerformed routes by action command first, so
 * the four colour commands go to ShapeEditor whatever their source. After that, the add button
 * runs AddStampAction, the edit button goes to ImageEditor, and the rest go to the base handler.
 */
package com.gallarel.framework.ui.ccControls;

import com.gallarel.framework.ImageEditor;
import com.gallarel.framework.ShapeEditor;
import com.gallarel.model.PageObject;
import com.gallarel.model.StampObject;
import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.AddStampAction;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * The stamp section: adds stamps and turns, flips, colours, shades, fades, resets and removes
 * the selected ones. Its Tab handler is the top-level StampControls$TabKeyHandler.
 */
public class StampControls extends ObjectControls {

    public JButton addImgBtn = new JButton();
    public JButton shadowBtn = new JButton();
    public JButton flipHorizBtn = new JButton();
    public JButton flipVertBtn = new JButton();
    public JButton rotateLeftBtn = new JButton();
    public JButton rotateRightBtn = new JButton();
    public JButton editBtn = new JButton();
    public JButton resetImgBtn = new JButton();
    public JButton removeImgBtn = new JButton();
    public JButton blackObjBtn = new JButton();
    public JButton whiteObjBtn = new JButton();
    public JButton fillColorBtn = new JButton();
    public JButton matchColorBtn = new JButton();

    /** The first selected stamp, or null. */
    public StampObject currObj;

    public StampControls() {
        jbInit();
    }

    /**
     * Only StampObjects are kept as the selection.
     */
    protected boolean accepts(PageObject po) {
        return po instanceof StampObject;
    }

    protected JComponent[] getPageControls() {
        // Adding a stamp needs only an unlocked page.
        return new JComponent[] {addImgBtn};
    }

    protected JComponent[] getEditControls() {
        return new JComponent[] {shadowBtn, flipHorizBtn, flipVertBtn, rotateLeftBtn, rotateRightBtn,
                blackObjBtn, whiteObjBtn, fillColorBtn, matchColorBtn, rotationFld, rotationSlider, opacityFld, opacitySlider, editBtn, resetImgBtn, removeImgBtn};
    }

    public boolean setSelectedObjects(List list) {
        boolean result = super.setSelectedObjects(list);
        // The cast holds because accepts keeps only StampObjects; no selection leaves currObj
        // null.
        currObj = result ? (StampObject) currObjs.get(0) : null;
        return result;
    }

    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        // The command is checked before the source, so these colour commands go to ShapeEditor
        // from any button.
        if ("BlackShape".equals(cmd) || "WhiteShape".equals(cmd) || "NewColor".equals(cmd)
                || "MatchColor".equals(cmd)) {
            // ShapeEditor colours the selected shapes and stamps
            ShapeEditor.INSTANCE.actionPerformed(e);
        } else if (e.getSource() == addImgBtn) {
            // Adding a stamp is left entirely to AddStampAction.
            ActionFactory.getAction(AddStampAction.class).doAction();
        } else if (e.getSource() == editBtn) {
            // Sent to ImageEditor as a new event with the command "Edit".
            ImageEditor.INSTANCE.actionPerformed(new ActionEvent(editBtn, ActionEvent.ACTION_PERFORMED, "Edit"));
        } else {
            super.actionPerformed(e);
        }
    }
}
