/*
 * Handles the finish action. When a theme row is selected, it copies the project name, location,
 * account number and chosen cover into the panel's shared settings map. It then hands that map to
 * the wizard action fetched from the action factory.
 */
package com.gallarel.dlog.themes;

import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.AppDirWizardAction;
import com.gallarel.util.Res;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AppTemplateFinishListener
    implements ActionListener
{

    private AppTemplatePanel panel;

    AppTemplateFinishListener(AppTemplatePanel panel)
    {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent actionevent)
    {
        int row = panel.themeTable.getSelectedRow();
        // With no selection (row -1), the map is passed on unchanged, so the finish call below
        // still runs.
        if(row >= 0)
        {
            String coverName = (String)panel.themeTable.getModel().getValueAt(row, 0);
            panel.settingsMap.put(Res.get("dialog.instaMix.field.name.projectName"), AppTemplatePanel.getProjectFileName(panel));
            panel.settingsMap.put("projectLocation", AppTemplatePanel.getProjectLocation(panel));
            panel.settingsMap.put("LifetouchAccountNumber", panel.acctNumFld.getText());
            panel.settingsMap.put("DirectoryCover", coverName);
        }
        AppDirWizardAction appdirwizardaction = (AppDirWizardAction)ActionFactory.getAction(AppDirWizardAction.class);
        appdirwizardaction.finished(panel.settingsMap);
    }
}
