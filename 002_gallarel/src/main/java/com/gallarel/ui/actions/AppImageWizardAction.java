/*
 * Shows the JPEG export dialog once the missing-font check passes and the project is saved. When
 * the project is dirty, it first refreshes the saved page button image so the export sees the
 * current pages.
 */
package com.gallarel.ui.actions;

import com.gallarel.dlog.AppJpegExportDialog;
import com.gallarel.framework.Builder;

public class AppImageWizardAction extends JpegWizardAction {

    public int doAction() {

        // check for missing fonts
        if ( checkForMissingFonts()) {

            // if dirty, refresh images if necessary
            if ( Builder.mainDialog.getCommander().projectDirty)
                Builder.mainDialog.getPageTable().savePageButtonImage();

            if ( isProjectSaved()) {
                // show JPEG export dialog
                AppJpegExportDialog dialog = new AppJpegExportDialog( Builder.mainDialog.getFrame(), true);
                dialog.setLocationRelativeTo( dialog.getParent());
                dialog.setVisible( true);
            }
        }
        return 0;
    }
}
