/*
 * Sets up a dialog's keys on its root pane: Enter triggers the default button, and Escape works
 * from any focused child through the focused-window input map.
 */
package com.gallarel.util;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Makes <code>defaultButton</code> the dialog's Enter button and lets Escape close the dialog.
 */
public class SetDialogDefault {

    public SetDialogDefault(final JDialog dialog, JButton defaultButton) {
        dialog.getRootPane().setDefaultButton(defaultButton);
        dialog.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "closeDialog");
        dialog.getRootPane().getActionMap().put("closeDialog", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Posting WINDOW_CLOSING instead of disposing lets the dialog's close operation
                // and window listeners decide the outcome, as a title-bar close would.
                dialog.dispatchEvent(new java.awt.event.WindowEvent(dialog,
                        java.awt.event.WindowEvent.WINDOW_CLOSING));
            }
        });
    }
}
