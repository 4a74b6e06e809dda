package com.gallarel.util;

import javax.swing.SwingUtilities;

/**
 * Runs {@link #construct()} on its own thread, then {@link #finished()} on the event thread.
 */
public abstract class SwingWorker {
    private Object value;
    private Thread thread;

    public SwingWorker() {
        final Runnable doFinished = new Runnable() {
            public void run() {
                finished();
            }
        };
        thread = new Thread(new Runnable() {
            public void run() {
                try {
                    setValue(construct());
                } finally {
                    // This is in finally so waiters in get() wake even if construct throws. In
                    // that case value stays null and finished is not queued.
                    synchronized (SwingWorker.this) {
                        thread = null;
                        SwingWorker.this.notifyAll();
                    }
                }
                // This is queued after thread is cleared, so a call to get() inside finished
                // returns at once.
                SwingUtilities.invokeLater(doFinished);
            }
        }, getClass().getName());
    }

    /** The work; its result is what {@link #get()} returns. */
    public abstract Object construct();

    /** Runs on the event thread after construct has returned. */
    public void finished() {
    }

    private synchronized void setValue(Object v) {
        value = v;
    }

    /** The value of construct, waiting for it if it is still running. */
    public synchronized Object get() {
        // The loop guards against spurious wake-ups. If start was never called the thread is not
        // alive, and this returns the current value, null, without waiting.
        while (thread != null && thread.isAlive()) {
            try {
                wait();
            } catch (InterruptedException e) {
                // The interrupt flag is restored so the caller can still see it.
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return value;
    }

    /** Starts the worker thread. */
    public void start() {
        Thread t;
        synchronized (this) {
            // Read under the lock because the worker clears the field when it ends. After that,
            // start does nothing.
            t = thread;
        }
        if (t != null) {
            t.start();
        }
    }
}
