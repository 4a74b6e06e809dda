/*
 * Routes events from AppSubmitDirDlog back to its handler methods by matching each event's source
 * against the dialog's component fields. The browse, refresh, OK and cancel buttons each have
 * their own handler, while usbToggle and uploadToggle both go to optionToggleItemStateChanged with
 * the event passed through. Events from any other source fall through every branch and are
 * ignored, so a new control needs its own comparison here.
 */
package com.gallarel.dlog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listens for action on the Submit Folder dialog and delegates to dialog methods
 */
final class SubmitDirDlogListener implements ActionListener, ItemListener {

    private AppSubmitDirDlog dialog;

    SubmitDirDlogListener(AppSubmitDirDlog dialog) {
        this.dialog = dialog;
    }

    //Detects button click
    @Override
    public final void actionPerformed(ActionEvent ae) {
        if (ae.getSource() == dialog.browseButton) {
            dialog.browseButtonActionPerformed(ae);
        } else if (ae.getSource() == dialog.refreshButton) {
            dialog.refreshButtonActionPerformed(ae);
        } else if (ae.getSource() == dialog.okButton) {
            dialog.okButtonActionPerformed(ae);
        } else if (ae.getSource() == dialog.cancelButton) {
            dialog.cancelButtonActionPerformed(ae);
        }
    } // end actionPerformed(ActionEvent)

    @Override
    public final void itemStateChanged(ItemEvent ie) {
        if (ie.getSource() == dialog.usbToggle) {
            dialog.optionToggleItemStateChanged(ie);
        } else if (ie.getSource() == dialog.uploadToggle) {
            dialog.optionToggleItemStateChanged(ie);
        }
    } // end itemStateChanged(ItemEvent)
}
