package com.gallarel.dlog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Hides the {@code StartingPointDlg} when its window is closed.
 */
final class StartingPointCloseListener extends WindowAdapter {
    private StartingPointDlg dialog;

    /**
     * Creates a listener for the provided {@code StartingPointDlg}.
     *
     * @param dialog starting point dialog
     */
    StartingPointCloseListener(StartingPointDlg dialog) {
        this.dialog = dialog;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void windowClosed(final WindowEvent e) {

        // Hides the dialog whenever the window is reported closed.
        dialog.setVisible(false);
    }
}
