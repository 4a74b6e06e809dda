package com.gallarel.util;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Window;

import javax.swing.SwingUtilities;


/**
 * Runs {@link #doNonUILogic()} on its own thread, then {@link #doUIUpdateLogic()} on the event
 * thread, with a wait cursor on the target's window meanwhile.
 */
public abstract class SwingWorkerVariant {

    private final Component waitTarget;
    private final Thread thread;

    /** @param waitTarget component whose window shows the wait cursor; may be null */
    protected SwingWorkerVariant(Component waitTarget) {
        this.waitTarget = waitTarget;
        thread = new Thread(new Runnable() {
            public void run() {
                try {
                    doNonUILogic();
                } catch (RuntimeException e) {
                    // A runtime failure goes to the error handler, and the event-thread step still
                    // runs from the finally below. doUIUpdateLogic must therefore cope with
                    // doNonUILogic having stopped part way.
                    ErrorHandler.handleError(e);
                } finally {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            try {
                                doUIUpdateLogic();
                            } finally {
                                // This is in finally so the wait cursor is cleared even when
                                // doUIUpdateLogic throws.
                                setWaitCursor(false);
                            }
                        }
                    });
                }
            }
        }, getClass().getName());
    }

    /** The work done off the event thread. */
    protected abstract void doNonUILogic();

    /** The work done on the event thread once doNonUILogic has ended. */
    protected abstract void doUIUpdateLogic();

    /** Shows the wait cursor and starts the work. */
    public void start() {
        // The cursor is set before the thread starts. Off the event thread the change is queued,
        // not immediate.
        setWaitCursor(true);
        // A thread can be started only once; a second start throws IllegalThreadStateException.
        thread.start();
    }

    /** Asks the worker thread to stop. */
    public void interrupt() {
        thread.interrupt();
    }

    /** The worker thread. */
    public Thread getThread() {
        return thread;
    }

    private void setWaitCursor(final boolean wait) {
        if (waitTarget == null) {
            return;
        }
        Runnable r = new Runnable() {
            public void run() {
                Window w = (waitTarget instanceof Window) ? (Window) waitTarget
                        : SwingUtilities.getWindowAncestor(waitTarget);
                // A component not yet placed in a window gets the cursor itself.
                Component c = (w != null) ? w : waitTarget;
                // A null cursor makes the component inherit its parent's cursor again.
                c.setCursor(wait ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : null);
            }
        };
        // Swing components are touched only on the event thread. The change runs at once there and
        // is queued from any other thread.
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            SwingUtilities.invokeLater(r);
        }
    }
}
