/*
 * Cancel listener for AppBackgroundChooser: hides the chooser and leaves its success flag unset,
 * unlike the OK listener.
 */
package com.gallarel.dlog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BackgroundChooserCancelListener implements ActionListener {
    private AppBackgroundChooser chooser;

    BackgroundChooserCancelListener(AppBackgroundChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        chooser.setVisible(false);
    }
}
