/*
 * Stand-in for the install4j launcher API (com.install4j.api.launcher), written for this project.
 * No updater is installed with this program, so launching one always fails.
 */
package com.install4j.api.launcher;

import java.io.IOException;

/**
 * Launches applications (such as the updater) installed with the program.
 */
public final class ApplicationLauncher {

    /** Hears about a launched application. */
    public interface Callback {
        /** The application has ended with the given exit value. */
        void exited(int exitValue);

        /** The application is about to replace files of the program, which must shut down. */
        void prepareShutdown();
    }

    private ApplicationLauncher() {
    }

    /**
     * Launches the installed application with the given id.
     *
     * @throws IOException always: no such application is installed here
     */
    public static void launchApplication(String applicationId, String[] args, boolean blocking, Callback callback)
            throws IOException {
        throw new IOException("Application " + applicationId + " is not installed");
    }
}
