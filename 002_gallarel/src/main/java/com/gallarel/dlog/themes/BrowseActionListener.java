/*
 * Passes every click on to AppProjNamePanel.browseBtn_actionPerformed, with the original event.
 */
package com.gallarel.dlog.themes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BrowseActionListener implements ActionListener
{

    private AppProjNamePanel panel;

    BrowseActionListener(AppProjNamePanel panel)
    {
        super();
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent arg0)
    {
        panel.browseBtn_actionPerformed(arg0);
    }

}
