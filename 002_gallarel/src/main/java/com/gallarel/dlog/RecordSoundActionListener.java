package com.gallarel.dlog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for record sound action and delegates to dialog
 */
final class RecordSoundActionListener implements ActionListener {

    private AppLinkEditorDialog dialog;

    RecordSoundActionListener(AppLinkEditorDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void actionPerformed(ActionEvent ae) {
        // Passes the click straight to the dialog's recording; the event itself is not used.
        dialog.recordSound();
    }
}
