/*
 * Page-selection step of the export wizard that adds photobook checks to PageChooser. A PHOTOBOOK
 * export needs at least one selected page. For any type, leaving the step with more selected pages
 * than bookTopLimit first asks the user to confirm.
 */
package com.gallarel.dlog.wizard;

import com.gallarel.renderer.ExportJpegImagesWorker.ExportType;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.Map;

import javax.swing.JOptionPane;

import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardPanelNavResult;

public class AppPageChooser extends PageChooser {

    public AppPageChooser(ExportType type) {
        super(type);
    }

    @Override
    protected String validateContents(Component component, Object event) {
        // Other export types keep the inherited validation.
        if (type != ExportType.PHOTOBOOK)
            return super.validateContents(component, event);
        int choices = pagesPanel.getSelectionCount();

        if (choices == 0) {
            return Res.get("dialog.export.pages.book");
        }
        return null;
    }

    public static String getDescription() {
        return Res.get("dialog.export.title.pages");

    }

    @Override
    public WizardPanelNavResult allowNext(String stepName, Map stuffToSave, Wizard wizard) {
        int choices = pagesPanel.getSelectionCount();
        // With bookTopLimit 100 and 101 pages selected, a yes/no dialog appears; Yes proceeds,
        // while No or closing the dialog keeps the user on this step.
        if (choices > bookTopLimit) {
            int n = JOptionPane.showConfirmDialog(this, Utility.getWrappedLabel(MessageFormat.format(Res
                    .get("AppPageChooser.hardbound.msg"), bookTopLimit), 400), Res
                    .get("AppPageChooser.hardbound.msg.title"), JOptionPane.YES_NO_OPTION);
            if (n == JOptionPane.YES_OPTION) return WizardPanelNavResult.PROCEED;
            return WizardPanelNavResult.REMAIN_ON_PAGE;
        }
        return WizardPanelNavResult.PROCEED;
    }
}
