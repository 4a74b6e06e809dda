/*
 * Runs the application's shared OpenAlbumAction with the original button event through the
 * SwingWorkerVariant hooks: doNonUILogic looks the action up and performs it, and doUIUpdateLogic
 * does nothing. StartingPointDlg starts one for each Open click.
 */
package com.gallarel.dlog;

import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.ApplicationAction;
import com.gallarel.ui.actions.OpenAlbumAction;
import com.gallarel.util.SwingWorkerVariant;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * Runs the open album action outside the UI logic.
 */
final class OpenAlbumWorker extends SwingWorkerVariant {

    private ActionEvent actionEvent;

    OpenAlbumWorker(StartingPointDlg dialog, Component owner, ActionEvent ae) {
        super(owner);
        actionEvent = ae;
    }

    protected final void doNonUILogic() {

        @SuppressWarnings({"unchecked"}) ApplicationAction action = ActionFactory.getAction(OpenAlbumAction.class);
        action.actionPerformed(actionEvent);
    }

    protected final void doUIUpdateLogic() {
    }
}
