/*
 * On each key release, re-derives the create button's enabled state from the panel and shows or
 * clears the account number prompt.
 */
package com.gallarel.dlog.themes;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class AccountNumberKeyListener extends KeyAdapter
{

    private AppTemplatePanel panel;

    AccountNumberKeyListener(AppTemplatePanel panel)
    {
        this.panel = panel;
    }

    public final void keyReleased(KeyEvent keyevent)
    {
        panel.createBtn.setEnabled(panel.canCreate());
        // Only the length is checked: exactly six characters clear the prompt, while five or seven
        // leave it shown.
        if(panel.acctNumFld.getText().length() == 6)
            panel.acctNumMsg.setText("  ");
        else
            panel.acctNumMsg.setText("Please enter your 6 digit Brightfolio Account Number.");
    }
}
