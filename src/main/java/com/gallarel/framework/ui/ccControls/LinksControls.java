package com.gallarel.framework.ui.ccControls;

import com.gallarel.model.LinkObject;
import com.gallarel.model.PageObject;
import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.AddLinkAction;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * The links section: the link buttons run the link actions (set by the CC panel); here the
 * selected link is shown, edited again in the link editor, or removed.
 */
public class LinksControls extends ObjectControls {

    public JButton movieBtn = new JButton();
    public JButton audioBtn = new JButton();
    public JButton fileBtn = new JButton();
    public JButton webBtn = new JButton();
    public JButton pageBtn = new JButton();
    public JButton editBtn = new JButton();
    public JButton removeLinkBtn = new JButton();
    public JLabel linkTypeLbl = new JLabel();
    public JLabel linkDataLbl = new JLabel();

    public LinksControls() {
        jbInit();
    }

    protected boolean accepts(PageObject po) {
        return po instanceof LinkObject;
    }

    protected JComponent[] getPageControls() {
        return new JComponent[] {movieBtn, audioBtn, fileBtn, webBtn, pageBtn};
    }

    protected JComponent[] getEditControls() {
        return new JComponent[] {linkDataLbl, editBtn, removeLinkBtn};
    }

    /**
     * With no link selected, the shown target is blanked.
     */
    public boolean setSelectedObjects(java.util.List list) {
        boolean result = super.setSelectedObjects(list);
        if (!result) {
            linkDataLbl.setText(" ");
        }
        return result;
    }

    /** Shows the target of the link. */
    protected void loadControls(PageObject po) {
        String target = po.getPropertyValue("link");
        // A null target also takes the tooltip away.
        linkDataLbl.setText(target == null ? " " : target);
        linkDataLbl.setToolTipText(target);
    }

    public void actionPerformed(ActionEvent e) {
        // Edit and remove act only with a link selected; anything else goes to ObjectControls.
        if (currObjs != null && e.getSource() == editBtn) {
            // the link action edits the selected link on the card of its kind
            String type = currObjs.get(0).getPropertyValue("linkType");
            // The stored linkType is passed on as the action command; a link without one sends
            // "2".
            ActionFactory.getAction(AddLinkAction.class).actionPerformed(
                    new ActionEvent(editBtn, ActionEvent.ACTION_PERFORMED, type == null ? "2" : type));
        } else if (currObjs != null && e.getSource() == removeLinkBtn) {
            // removeObjects clears the selection, so loadControls will not run to blank the label;
            // it is cleared here.
            removeObjects();
            linkDataLbl.setText(" ");
        } else {
            super.actionPerformed(e);
        }
    }
}
