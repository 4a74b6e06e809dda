package com.gallarel.ui;

import com.gallarel.dlog.StartingPointDlg;
import com.gallarel.framework.Builder;
import com.gallarel.util.SwingWorkerVariant;

import java.awt.Component;

/**
 * SwingWorker extension to invoke the StartingPointDlg (after any initialization of 
 * its elements), in order that the main dialog can return to normal behavior without 
 * a loss of mouse responsiveness
 * 
 */
final class StartingPointWorker extends SwingWorkerVariant {
    /**
     * Main dialog reference
     */
    private TreeDialog treeDialog;

    /**
     * Build an StartingPointWorker, a thread to allow invoking the (modal) Starting 
     * Point dialog without making the TreeDialog unresponsive
     * 
     * @param treeDialog parent
     * @param waitTarget target of waiting cursor
     */
    StartingPointWorker(final TreeDialog treeDialog, final Component waitTarget) {
        super(waitTarget);
        this.treeDialog = treeDialog;
    }

    /**
     * Initialize StartingPoint dialog before it can be made visible
     * 
     * @see com.gallarel.util.SwingWorkerVariant#doNonUILogic()
     */
    protected final void doNonUILogic() {
        // get reference
        treeDialog.startingPointDialog = new StartingPointDlg(Builder.mainDialog.getFrame());
    }
    
    /**
     * Show the Starting Point dialog
     * 
     * @see com.gallarel.util.SwingWorkerVariant#doUIUpdateLogic()
     */
    protected final void doUIUpdateLogic() {
        // This runs after construction has finished, so the field is set before the modal dialog
        // is shown.
        treeDialog.startingPointDialog.setVisible(true);
    }
}
