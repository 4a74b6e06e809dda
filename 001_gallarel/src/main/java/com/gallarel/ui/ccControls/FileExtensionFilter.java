/*
 * Filters files to those whose extension, as returned by FileUtils.getExtension for the file name,
 * equals the extension given at construction, ignoring case. The edit control argument is not
 * kept.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.util.FileUtils;

import java.io.File;
import java.io.FileFilter;

final class FileExtensionFilter implements FileFilter {

    // Accept only files whose extension matches, ignoring case.
    public final boolean accept(File f) {
        String extension = FileUtils.getExtension(f.getName());
        if (this.extension.equalsIgnoreCase(extension)) {
            return true;
        }

        return false;
    }

    FileExtensionFilter(CCFinishEdit edit, String extension) {
        this.extension = extension;
    }
    private String extension;
}
