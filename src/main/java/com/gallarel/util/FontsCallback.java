package com.gallarel.util;

/**
 * Told when the scan of the installed fonts ({@link Utility#getFonts(FontsCallback)}) is done.
 */
public interface FontsCallback {
    /**
     * Called once the list of fonts can be read.
     */
    void fontsAreReady();
}
