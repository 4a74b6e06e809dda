/*
 * Lets the user add embellishments and act on the selected ones. Only EmbellishObject selections
 * are accepted. The edit controls include the inherited rotation and opacity fields and sliders.
 */
package com.gallarel.framework.ui.ccControls;

import com.gallarel.framework.ImageEditor;
import com.gallarel.model.EmbellishObject;
import com.gallarel.model.PageObject;
import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.AddEmbellishmentAction;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * The embellishment section: adds embellishments and turns, flips, shades, fades, resets and
 * removes the selected ones.
 */
public class EmbellishControls extends ObjectControls {

    public JButton addImgBtn = new JButton();
    public JButton shadowBtn = new JButton();
    public JButton flipHorizBtn = new JButton();
    public JButton flipVertBtn = new JButton();
    public JButton rotateLeftBtn = new JButton();
    public JButton rotateRightBtn = new JButton();
    public JButton editBtn = new JButton();
    public JButton resetImgBtn = new JButton();
    public JButton removeImgBtn = new JButton();

    public EmbellishControls() {
        jbInit();
    }

    protected boolean accepts(PageObject po) {
        return po instanceof EmbellishObject;
    }

    protected JComponent[] getPageControls() {
        return new JComponent[] {addImgBtn};
    }

    protected JComponent[] getEditControls() {
        return new JComponent[] {shadowBtn, flipHorizBtn, flipVertBtn, rotateLeftBtn, rotateRightBtn,
                rotationFld, rotationSlider, opacityFld, opacitySlider, editBtn, resetImgBtn, removeImgBtn};
    }

    /**
     * The add button runs the shared add-embellishment action. The edit button forwards a new
     * event to the ImageEditor instance, with editBtn as its source and "Edit" as its command. Any
     * other source falls through to the base class, which handles the remaining buttons.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == addImgBtn) {
            ActionFactory.getAction(AddEmbellishmentAction.class).doAction();
        } else if (e.getSource() == editBtn) {
            ImageEditor.INSTANCE.actionPerformed(new ActionEvent(editBtn, ActionEvent.ACTION_PERFORMED, "Edit"));
        } else {
            super.actionPerformed(e);
        }
    }
}
