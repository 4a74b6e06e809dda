/*
 * Opens the preferences dialog, saves its settings when the user confirms, and applies the grid
 * setting to the main dialog.
 */
package com.gallarel.ui.actions;

import com.gallarel.dlog.AppPrefsDialog;
import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;
import com.gallarel.renderer.ProjectCanvas;
import com.gallarel.util.Res;

import java.awt.Window;

public class AppPreferencesAction extends PreferencesAction {

    public AppPreferencesAction() {
        super( Res.get( "Preferences"));
    }

    public int doAction() {

        MainDialog mainDialog = Builder.mainDialog;

        // Returns early if a visible AppPrefsDialog already belongs to the main frame, so at most
        // one is shown at a time.
        Window[] windows = mainDialog.getFrame().getOwnedWindows();

        for( Window window : windows) {
            if ( window instanceof AppPrefsDialog && window.isVisible())
                return 0;
        }

        AppPrefsDialog prefsDialog = new AppPrefsDialog( mainDialog.getFrame(), Res.get( "AppName"), true);
        prefsDialog.setLocationRelativeTo( mainDialog.getFrame());
        prefsDialog.setVisible( true);

        // if user hit OK
        if ( prefsDialog.success) {
            prefsDialog.savePreferences();

            // set showGrid
            mainDialog.setGridVisible( ProjectCanvas.showGrid);
        }

        // The dialog is disposed whether or not the user confirmed.
        prefsDialog.dispose();
        return 0;
    }
}
