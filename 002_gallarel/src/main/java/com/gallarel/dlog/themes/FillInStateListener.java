package com.gallarel.dlog.themes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Enables or disables the Fill-in-from-Start checkbox to match the flow
 * pictures toggle, and clears it when disabled.
 */
final class FillInStateListener implements ActionListener
{

    private AppOptionsPanel panel;

    FillInStateListener(AppOptionsPanel panel)
    {
        super();
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent arg0)
    {
        // Same logic as FillInToggleListener; the two must stay in step.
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
