/*
 * Keeps the fill-in-from-start checkbox enabled only while the flow pictures checkbox is selected,
 * and unchecks it whenever it becomes disabled.
 */
package com.gallarel.dlog.themes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * When the flow pictures toggle is changed, enable or disable the
 * Fill-in-from-Start checkbox.
 */

final class FillInToggleListener implements ActionListener
{

    private AppOptionsPanel panel;

    FillInToggleListener(AppOptionsPanel panel)
    {
        super();
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e)
    {
            // While the checkbox is hidden, nothing changes, so it keeps both its enabled state
            // and its selection.
            if (panel.fillInFromStartCB.isVisible())
            {
                panel.fillInFromStartCB.setEnabled(panel.flowPicturesCB.isSelected());
                if (!panel.fillInFromStartCB.isEnabled())
                {
                    panel.fillInFromStartCB.setSelected(false);
                }
            }
    }

}
