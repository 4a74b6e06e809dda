package com.gallarel.dlog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for play sound action and delegates to dialog
 */
final class PlaySoundActionListener implements ActionListener {

    private AppLinkEditorDialog dialog;

    PlaySoundActionListener(AppLinkEditorDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void actionPerformed(ActionEvent ae) {
        // Passes the click straight to the dialog's playback; the event itself is not used.
        dialog.playSound();
    }
}
