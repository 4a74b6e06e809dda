package com.gallarel.util;

/**
 * Frees memory before large renders.
 */
public final class MemoryUtil {
    private MemoryUtil() {
    }

    /** Runs the garbage collector and pending finalizers. */
    public static void gc() {
        // Finalizers run first, so that what they release can be collected by the gc call after
        // them.
        System.runFinalization();
        System.gc();
    }
}
