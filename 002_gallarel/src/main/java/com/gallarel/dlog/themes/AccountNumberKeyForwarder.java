/*
 * Forwards each key release on the account number field to AppProjNamePanel.userInputReceived,
 * together with that field and the event.
 */
package com.gallarel.dlog.themes;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class AccountNumberKeyForwarder extends KeyAdapter
{
    private AppProjNamePanel panel;

    AccountNumberKeyForwarder(AppProjNamePanel panel)
    {
        super();
        this.panel = panel;
    }

    public final void keyReleased(KeyEvent keyEvent)
    {
        panel.userInputReceived(panel.acctNumFld, keyEvent);
    }

}
