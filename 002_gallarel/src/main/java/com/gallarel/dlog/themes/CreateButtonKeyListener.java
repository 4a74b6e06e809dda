/*
 * On each key release, enables or disables the panel's create button according to its current
 * create condition.
 */
package com.gallarel.dlog.themes;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class CreateButtonKeyListener extends KeyAdapter
{

    private AppTemplatePanel panel;

    CreateButtonKeyListener(AppTemplatePanel panel)
    {
        this.panel = panel;
    }

    public final void keyReleased(KeyEvent keyevent)
    {
        panel.createBtn.setEnabled(panel.canCreate());
    }
}
