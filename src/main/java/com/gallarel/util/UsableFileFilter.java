package com.gallarel.util;

import java.io.File;

/**
 * Accepts folders and the files with one of the given extensions (case ignored). Names that
 * begin with a dot (hidden files, and the "._name" companions some systems leave next to
 * pictures) are never usable. Serves both file choosers and <code>File.listFiles</code>.
 */
public class UsableFileFilter extends javax.swing.filechooser.FileFilter implements java.io.FileFilter {
    private final String[] extensions;
    private final String description;

    /** @param extensions extensions without the dot, e.g. "jpg" */
    public UsableFileFilter(String[] extensions, String description) {
        this.extensions = extensions;
        this.description = description;
    }

    public UsableFileFilter(String[] extensions) {
        this(extensions, null);
    }

    public boolean accept(File f) {
        String name = f.getName();
        // This test comes before the folder test, so hidden folders are refused too.
        if (name.startsWith(".")) {
            return false;
        }
        if (f.isDirectory()) {
            return true;
        }
        String ext = FileUtils.getExtension(name);
        // Fewer than two characters leaves nothing once the first character is dropped below.
        if (ext.length() < 2) {
            return false;
        }
        ext = ext.substring(1);
        for (int i = 0; i < extensions.length; i++) {
            if (ext.equalsIgnoreCase(extensions[i])) {
                return true;
            }
        }
        return false;
    }

    public String getDescription() {
        if (description != null) {
            return description;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < extensions.length; i++) {
            // For {"jpg", "png"} the description is "*.jpg; *.png".
            sb.append(i > 0 ? "; " : "").append("*.").append(extensions[i]);
        }
        return sb.toString();
    }
}
