/*
 * Sorts folders ahead of files, then by name ignoring case; the shared instance holds no state.
 */
package com.gallarel.util;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by name, ignoring case, folders first.
 */
public final class FileComparator implements Comparator<File> {
    public static final Comparator<File> INSTANCE = new FileComparator();

    private FileComparator() {
    }

    public int compare(File a, File b) {
        // Folder "Z" sorts before file "a".
        if (a.isDirectory() != b.isDirectory()) {
            return a.isDirectory() ? -1 : 1;
        }
        return a.getName().compareToIgnoreCase(b.getName());
    }
}
