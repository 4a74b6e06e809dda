package com.gallarel.util;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Central place where errors are logged and, for the handleError family, shown to the user.
 */
public final class ErrorHandler {
    private static final Logger logger = Logger.getLogger(ErrorHandler.class);

    private ErrorHandler() {
    }

    /** Logs the error and shows its message. */
    public static void handleError(Throwable t) {
        handleError(t, null, null);
    }

    /** Logs the error and shows <code>message</code> (or the error's own message when null). */
    public static void handleError(Throwable t, String message) {
        handleError(t, message, null);
    }

    /**
     * Logs the error with its stack trace and shows a modal error message over
     * <code>parent</code>.
     */
    public static void handleError(Throwable t, String message, Component parent) {
        logger.error(message, t);
        String text = message;
        if (text == null) {
            // The text shown is message if given, else the error's localized message, else its
            // class name. It is null only when both t and message are null.
            text = (t == null) ? null : t.getLocalizedMessage();
            if (text == null && t != null) {
                text = t.getClass().getName();
            }
        }
        showErrorDialog(parent, text, Res.get("PBErrorTitle"));
    }

    /** Logs the error only. */
    public static void logError(Throwable t) {
        logger.error(t.getMessage(), t);
    }

    /** Logs a message only. */
    public static void logMessage(String msg) {
        logger.info(msg);
    }

    /**
     * Shows a plain modal error dialog. Called off the event thread, it waits until the user has
     * closed the dialog.
     */
    public static void showErrorDialog(final Component parent, final String message, final String title) {
        // No dialog can be shown without a display, so the text only goes to the log.
        if (GraphicsEnvironment.isHeadless()) {
            logger.error(title + ": " + message);
            return;
        }
        Runnable show = new Runnable() {
            public void run() {
                JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);
            }
        };
        // invokeAndWait cannot be called from the event thread, so there the dialog is shown
        // directly.
        if (SwingUtilities.isEventDispatchThread()) {
            show.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(show);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller. The dialog may not have been shown.
                Thread.currentThread().interrupt();
            } catch (InvocationTargetException e) {
                logger.error(e.getMessage(), e);
            }
        }
    }
}
