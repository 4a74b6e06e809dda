package com.gallarel.ui;

import com.install4j.api.launcher.ApplicationLauncher;
import com.gallarel.framework.AppCommander;
import com.gallarel.framework.ConfirmQuitThread;
import com.gallarel.util.Res;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Implementation of Install4j callback to ensure the application is shutdown 
 * properly before the updater is run
 * 
 */
final class UpdaterCallback implements ApplicationLauncher.Callback {
    /**
     * Easy reference to the Commander
     */
    private Commander commander;

    /**
     * Build an UpdaterCallback (from the Install4j updater)
     * 
     * @param commander main controller
     */
    UpdaterCallback(final Commander commander) {
        this.commander = commander;
    }
    
    /**
     * Support Install4j ApplicationLauncher callback to manage capturing a clean 
     * exit prior to the updater running
     * 
     * @see com.install4j.api.launcher.ApplicationLauncher.Callback#prepareShutdown()
     */
    public final void prepareShutdown() {
        Thread exitThread = null;
        // With unsaved changes the user is asked to confirm or save before the updater runs;
        // otherwise the application exits directly.
        if (commander.projectDirty) {
            // handle de-iconified
            JFrame frame = commander.app.getFrame();
            // Restoring and briefly raising the frame above others keeps the save prompt from
            // being hidden behind other windows or a minimised frame.
            if (frame.getState() != JFrame.NORMAL) {
                frame.setState(JFrame.NORMAL);
            } 
            frame.setAlwaysOnTop(true);
            frame.toFront();
            frame.setAlwaysOnTop(false);
            ConfirmQuitThread confirmThread = 
                new ConfirmQuitThread(commander.app, commander.projectFile.getName(), 
                        Res.get("SaveString"), false);
            confirmThread.setDialogOptions(JOptionPane.YES_NO_OPTION);
            exitThread = confirmThread;
        } else {
            exitThread = new AppCommander.ExitThread(commander, false);
        }    
        // This method blocks until the exit thread has finished, so shutdown completes before it
        // returns.
        exitThread.start();
        try {
            if (exitThread.isAlive()) {
                exitThread.join();
            }
        } catch (InterruptedException ex) {
            // not likely to occur
        }
    }

    /**
     * Allow exit to continue (dummy method)
     * 
     * @see com.install4j.api.launcher.ApplicationLauncher.Callback#exited(int)
     */
    public final void exited(final int exitValue) {
    }
}
