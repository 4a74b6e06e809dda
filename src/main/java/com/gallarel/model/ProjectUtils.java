package com.gallarel.model;

import com.gallarel.util.FileUtils;
import com.gallarel.util.Res;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;

/**
 * The files of an album. An album is a folder holding the album file (ALBUM_FILE), the object
 * folder (OBJECT_FOLDER) with every imported or generated file under a generated name, and the
 * image of its title page (TITLE_PAGE_FILE).
 */
public class ProjectUtils {

    private static final Logger logger = Logger.getLogger(ProjectUtils.class);

    /** Name of the album file in the album folder. */
    public static final String ALBUM_FILE = "album.xml";

    /** Name of the object folder in the album folder. */
    public static final String OBJECT_FOLDER = "objects";

    /** Name of the title-page image in the album folder. */
    public static final String TITLE_PAGE_FILE = "title.png";

    private final Project project;

    public ProjectUtils(Project project) {
        this.project = project;
    }

    /** The album that holds the component (walking up its parents), or null. */
    public static Project getCurrentProject(ProjectComponent pc) {
        // The walk stops at the first Project or at the root. A detached tree, such as a page read
        // from a template, gives null.
        while (pc != null && !(pc instanceof Project)) {
            pc = pc.getParent();
        }
        return (Project) pc;
    }

    /** The folder where new albums go: a folder named after the program in the user's home. */
    public static String getDefaultProjectLocation() {
        // The result of mkdirs is ignored, so the path is returned even when the folder could not
        // be made.
        File dir = new File(System.getProperty("user.home"), Res.get("AppName"));
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The title-page image of the album folder, or null when it has none. */
    public static File getProjectTitlePageFile(File album) {
        File f = new File(album, TITLE_PAGE_FILE);
        // Only a regular file counts; a folder with that name gives null.
        return f.isFile() ? f : null;
    }

    /**
     * The file <code>name</code> of the album holding <code>pc</code>: a plain name lies in the
     * object folder, an absolute path (pages from templates) stays as it is.
     */
    public static File getObjectFile(ProjectComponent pc, String name) {
        File f = new File(name);
        Project p = getCurrentProject(pc);
        // When there is no album, or the album has no folder yet, a plain name is resolved against
        // the working directory.
        if (f.isAbsolute() || p == null || p.getProjectFile() == null) {
            return f;
        }
        return p.projUtils.getObjectFile(name);
    }

    /** The object folder of the album (made when missing). */
    public String getProjectObjectFolder() {
        // Every call makes the folder, including plain lookups through getObjectFile.
        File dir = new File(project.getProjectFile(), OBJECT_FOLDER);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The file <code>name</code> of the object folder (an absolute path stays as it is). */
    public File getObjectFile(String name) {
        File f = new File(name);
        return f.isAbsolute() ? f : new File(getProjectObjectFolder(), name);
    }

    /** Where the title-page image of this album is written. */
    public File getTitlePageFile() {
        return new File(project.getProjectFile(), TITLE_PAGE_FILE);
    }

    /** Copies the file into the object folder under a generated name; returns the copy. */
    public File copyToObjectFolder(File source) throws IOException {
        // The generated name keeps the source's extension. The output stream is closed by copy and
        // the input stream here, including when opening the output fails.
        File copy = new File(FileUtils.generateFilename(getProjectObjectFolder(),
                FileUtils.getExtension(source.getName())));
        InputStream in = new FileInputStream(source);
        try {
            copy(in, new FileOutputStream(copy));
        } finally {
            in.close();
        }
        return copy;
    }

    /**
     * Zips the album folder into <code>target</code> (entries below the album folder's name).
     * Returns the zip, or null when it could not be written.
     */
    public File createZippedProjectBackup(File target) {
        File album = project.getProjectFile();
        try {
            // On failure the partial zip is deleted and null is returned, so callers never see a
            // half-written backup.
            ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(target));
            try {
                // Entries are prefixed with the folder name, which restoreZippedProjectBackup
                // takes as the album folder.
                zipFolder(zip, album, album.getName() + "/");
            } finally {
                zip.close();
            }
            return target;
        } catch (IOException e) {
            logger.error("Cannot write the backup " + target, e);
            target.delete();
            return null;
        }
    }

    /**
     * Unpacks a backup written by createZippedProjectBackup into <code>location</code>;
     * returns the album folder.
     */
    public static File restoreZippedProjectBackup(File zipFile, File location) throws IOException {
        ZipFile zip = new ZipFile(zipFile);
        try {
            // top is the text before the first slash of the first entry that has one. Entries
            // starting with a slash, or with no slash, are skipped.
            String top = null;
            for (Enumeration<? extends ZipEntry> en = zip.entries(); top == null && en.hasMoreElements();) {
                String name = en.nextElement().getName();
                int slash = name.indexOf('/');
                if (slash > 0) {
                    top = name.substring(0, slash);
                }
            }
            // The zip counts as a backup only if top/album.xml is present.
            if (top == null || zip.getEntry(top + "/" + ALBUM_FILE) == null) {
                throw new IOException("Not an album backup: " + zipFile);
            }
            for (Enumeration<? extends ZipEntry> en = zip.entries(); en.hasMoreElements();) {
                ZipEntry entry = en.nextElement();
                File f = new File(location, entry.getName());
                // Every entry must resolve below location. For example, "../x" is rejected, and so
                // is location itself because of the separator. Entries before a rejected one are
                // already written.
                if (!f.getCanonicalPath().startsWith(location.getCanonicalPath() + File.separator)) {
                    throw new IOException("Entry outside the restore location: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    f.mkdirs();
                } else {
                    // Parent folders are made here because a file's folder entry may come later or
                    // be absent.
                    f.getParentFile().mkdirs();
                    // copy closes the file. The entry stream is closed along with the zip.
                    copy(zip.getInputStream(entry), new FileOutputStream(f));
                }
            }
            // The folder named by top is returned, though entries under other top-level names were
            // unpacked too.
            return new File(location, top);
        } finally {
            zip.close();
        }
    }

    private static void zipFolder(ZipOutputStream zip, File dir, String prefix) throws IOException {
        // Each folder gets its own entry ending in a slash, so empty folders are restored.
        zip.putNextEntry(new ZipEntry(prefix));
        zip.closeEntry();
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                zipFolder(zip, files[i], prefix + files[i].getName() + "/");
            } else {
                zip.putNextEntry(new ZipEntry(prefix + files[i].getName()));
                InputStream in = new FileInputStream(files[i]);
                try {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0;) {
                        zip.write(buf, 0, n);
                    }
                } finally {
                    in.close();
                }
                zip.closeEntry();
            }
        }
    }

    /** Copies the stream into <code>out</code> and closes <code>out</code>. */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Only out is closed here; the caller owns in.
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0;) {
                out.write(buf, 0, n);
            }
        } finally {
            out.close();
        }
    }
}
