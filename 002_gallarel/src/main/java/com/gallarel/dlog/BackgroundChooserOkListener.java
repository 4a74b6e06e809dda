/*
 * OK listener for AppBackgroundChooser: sets the chooser's success flag before hiding it, so the
 * flag is already true when the dialog closes.
 */
package com.gallarel.dlog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BackgroundChooserOkListener implements ActionListener {
    private AppBackgroundChooser chooser;

    BackgroundChooserOkListener(AppBackgroundChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        chooser.success = true;
        chooser.setVisible(false);
    }
}
