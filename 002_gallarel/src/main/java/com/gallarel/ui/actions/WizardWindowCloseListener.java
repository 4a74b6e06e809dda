/*
 * Closes a wizard's dialog from the window's close button: only JDialog windows are handled, and
 * the dialog is hidden and disposed only when the wizard is not busy and its cancel returns true.
 */
package com.gallarel.ui.actions;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

import org.netbeans.spi.wizard.Wizard;

final class WizardWindowCloseListener extends WindowAdapter {
    private Wizard wizard;

    WizardWindowCloseListener(Wizard wizard) {
        this.wizard = wizard;
    }

    @Override
    public final void windowClosing(WindowEvent e) {
        if (!(e.getWindow() instanceof JDialog)) { return; }

        JDialog dlog = (JDialog) e.getWindow();
        // only close here if the wizard isn't busy.
        if (!wizard.isBusy()) {
            if (wizard.cancel(null)) {
                dlog.setVisible(false);
                dlog.dispose();
            }
        }
    }
}
