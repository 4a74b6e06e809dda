package com.gallarel.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.log4j.Logger;

/**
 * File name rules and small file operations.
 */
public final class FileUtils {
    private static final Logger logger = Logger.getLogger(FileUtils.class);

    private static int counter;

    private FileUtils() {
    }

    /**
     * The name without its last extension: "trip.jpg" gives "trip", "a.b.c" gives "a.b". A name
     * with no dot, or whose only dot leads it (".hidden"), is returned as it is.
     */
    public static String getFileNameExtensionRemoved(String name) {
        int dot = name.lastIndexOf('.');
        // A dot in a folder name does not count: "dir.d/file" is returned whole. dot <= sep + 1
        // covers both no dot (-1) and a leading dot: ".hidden" has dot 0 and sep -1.
        int sep = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        if (dot <= sep + 1) {
            return name;
        }
        return name.substring(0, dot);
    }

    /**
     * The extension of the last name in <code>fileName</code>, dot included (".png"), or ""
     * when it has none.
     */
    public static String getExtension(String fileName) {
        String base = getFileNameExtensionRemoved(fileName);
        // For example, "a/trip.jpg" has the base "a/trip", which leaves ".jpg".
        return fileName.substring(base.length());
    }

    /**
     * A new, not yet existing absolute path in <code>folder</code> that ends with
     * <code>suffix</code>.
     */
    public static synchronized String generateFilename(String folder, String suffix) {
        File dir = new File(folder);
        File f;
        do {
            // The millisecond time in base 36, plus a counter shared by all calls, keeps names
            // apart within the same millisecond. The loop skips any name that is already taken.
            counter++;
            f = new File(dir, "f" + Long.toString(System.currentTimeMillis(), 36) + "_" + counter + suffix);
        } while (f.exists());
        return f.getAbsolutePath();
    }

    /** The folder for temporary files. */
    public static String getTempDir() {
        return System.getProperty("java.io.tmpdir");
    }

    /** Copies <code>from</code> to <code>to</code>; a failure is reported through ErrorHandler. */
    public static void copyFile(File from, File to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the file.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            ErrorHandler.handleError(e, "Cannot copy " + from + " to " + to);
        } finally {
            // Both streams are closed even when opening the second one fails.
            close(in);
            close(out);
        }
    }

    /** Deletes everything inside <code>dir</code>; the folder itself stays. */
    public static void deleteDirectoryStructure(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null when dir is not a folder or cannot be read.
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                // Contents are removed first, so that a folder is empty when its own delete is
                // tried. A failed delete is logged and the loop goes on.
                deleteDirectoryStructure(files[i]);
            }
            if (!files[i].delete()) {
                logger.warn("Cannot delete " + files[i]);
            }
        }
    }

    /**
     * <code>dir</code> when it exists (a file is returned too, for the caller to select), else its
     * nearest existing parent, else the user's home folder.
     */
    public static File validateImageDir(File dir) {
        File f = dir;
        while (f != null && !f.exists()) {
            // getAbsoluteFile lets a relative path climb too. Past the root, the parent is null.
            f = f.getAbsoluteFile().getParentFile();
        }
        return (f != null) ? f : new File(System.getProperty("user.home"));
    }

    /**
     * The part of <code>absPath</code> below the components folder (Res "ComponentsDir"), or the
     * whole path when it does not lie below it.
     */
    public static String getComponentsPartialPath(String absPath) {
        // Matching uses only the last name of ComponentsDir plus a separator, and lastIndexOf
        // takes the deepest match. For example, "/a/components/stamps/s.png" gives "stamps/s.png".
        String components = new File(Res.get("ComponentsDir")).getName() + File.separator;
        int i = absPath.lastIndexOf(components);
        if (i < 0) {
            return absPath;
        }
        return absPath.substring(i + components.length());
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                logger.warn(e.getMessage());
            }
        }
    }
}
