/*
 * Forwards each action event unchanged to the panel's browse handler; all the browse logic lives
 * in the panel.
 */
package com.gallarel.dlog.themes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TemplateBrowseActionListener
    implements ActionListener
{

    private AppTemplatePanel panel;

    TemplateBrowseActionListener(AppTemplatePanel panel)
    {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent actionevent)
    {
        panel.browseBtn_actionPerformed(actionevent);
    }
}
