package com.gallarel.ui;

import com.install4j.api.launcher.ApplicationLauncher;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.Res;
import com.gallarel.util.SwingWorkerVariant;

import java.awt.Component;
import java.io.IOException;

/**
 * SwingWorker extension to check for updates using the Install4J updater; 
 * Since the Install4J code can take some time, it must be run in a background 
 * thread
 * 
 */
final class UpdaterWorker extends SwingWorkerVariant {
    /**
     * Exception to send back to main thread
     */
    private Exception error;

    /**
     * Easy reference to the Commander
     */
    private Commander commander;
     
    /**
     * Build an UpdaterWorker. This is a swing worker thread to allow invoking the Install4j 
     * updater, which can be slow
     * 
     * @param commander Main controller
     * @param waitTarget target of waiting cursor
     */
    UpdaterWorker(final Commander commander, final Component waitTarget) {
        super(waitTarget);
        this.commander = commander;
        error = null;
    }
    
    /**
     * Handle non-swing logic of update
     * 
     * @see com.gallarel.util.SwingWorkerVariant#doNonUILogic()
     */
    protected final void doNonUILogic() {
        try {
            // This call can be slow, which is why it runs off the event thread; the callback lets
            // the application shut down first.
            ApplicationLauncher.launchApplication(Res.get("Commander.updaterId"), null, true,
                    new UpdaterCallback(commander));
        } catch (IOException ex) {
        	// The exception is held for doUIUpdateLogic so the error is reported on the event
        	// thread.
        	error = ex;
        } 
    }
    
    /**
     * Handle updating UI after non-swing logic has run (in swing)
     * 
     * @see com.gallarel.util.SwingWorkerVariant#doUIUpdateLogic()
     */
    protected final void doUIUpdateLogic() {
        if (error != null) {
            ErrorHandler.handleError(error, Res.get("Commander.updateMsg.error"));
        }
    }
}
