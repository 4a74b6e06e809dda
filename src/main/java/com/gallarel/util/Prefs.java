package com.gallarel.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * The user's settings, kept in <code>~/.gallarel/prefs.properties</code> and written back
 * after every change (and once more when the program exits, for the directory fields).
 * <p>
 * A key may also hold a list (the recent albums under "Recent"): the first entry is stored under
 * the key itself, the following ones under <code>key.1</code>, <code>key.2</code>, ...;
 * {@link #getProperty(String)} returns the first entry and {@link #getNextProperty(String, String)}
 * walks the rest.
 */
public final class Prefs {
    private static final Logger logger = Logger.getLogger(Prefs.class);

    /** Most entries a list keeps; older ones fall off the end. */
    static final int MAX_LIST_ITEMS = 20;

    private static Prefs instance;

    private final File file;
    private final Properties props = new Properties();

    /** Folder last used for single pictures (property "ImageDir"). */
    public String imageDir;
    /** Folder last used to import pictures. */
    public String imgImportDir;
    /** Folder last used for exports. */
    public String exportDir;
    /** Folder last used for albums; null until one is chosen. */
    public String currDir;
    /** Folder last used in the background gallery. */
    public String backgroundsDir;
    /** Folder last used in the embellishment gallery. */
    public String embellishmentsDir;
    /** Folder last used in the shapes gallery. */
    public String shapesDir;
    /** Folder last used in the stamp gallery. */
    public String stampsDir;

    /** Returns the settings of this user, loading them on first use. */
    public static synchronized Prefs getInstance() {
        // The instance is created on first use, and the shutdown hook is registered only then, so
        // at most once.
        if (instance == null) {
            File dir = new File(System.getProperty("user.home"), ".gallarel");
            instance = new Prefs(new File(dir, "prefs.properties"));
            final Prefs prefs = instance;
            // The directory fields are public and are set without a save, so they reach the file
            // only here or at the next save.
            Runtime.getRuntime().addShutdownHook(new Thread("Prefs saver") {
                public void run() {
                    prefs.save();
                }
            });
        }
        return instance;
    }

    /** Settings kept in <code>file</code>. */
    Prefs(File file) {
        this.file = file;
        // A missing settings file just leaves every value at its default below.
        if (file.isFile()) {
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                props.load(in);
            } catch (IOException e) {
                logger.error("Cannot read " + file, e);
            } finally {
                close(in);
            }
        }
        String home = System.getProperty("user.home");
        File pictures = new File(home, "Pictures");
        String components = Res.get("ComponentsDir");
        // The default is the home folder's Pictures folder when it exists, else the home folder.
        // The import folder defaults to this value.
        imageDir = props.getProperty("ImageDir", pictures.isDirectory() ? pictures.getPath() : home);
        imgImportDir = props.getProperty("imgImportDir", imageDir);
        exportDir = props.getProperty("exportDir", home);
        // This field has no default.
        currDir = props.getProperty("currDir");
        File backgrounds = new File(new File(components, Res.get("BackgroundDir")), Res.get("Dir_Paper"));
        backgroundsDir = props.getProperty("backgroundsDir", backgrounds.getPath());
        embellishmentsDir = props.getProperty("embellishmentsDir",
                new File(components, Res.get("EmbellishmentsDir")).getPath());
        shapesDir = props.getProperty("shapesDir", new File(components, Res.get("ShapesDir")).getPath());
        stampsDir = props.getProperty("stampsDir", new File(components, Res.get("StampsDir")).getPath());
    }

    /** Value of <code>key</code> (the first entry for a list), or null. */
    public synchronized String getProperty(String key) {
        return props.getProperty(key);
    }

    /** Sets <code>key</code> to <code>value</code> and saves. */
    public synchronized void setProperty(String key, String value) {
        // Every change rewrites the whole file.
        props.setProperty(key, value);
        save();
    }

    /** Removes <code>key</code> (a whole list) and saves. */
    public synchronized void removeProperty(String key) {
        // The whole chain (key, key.1, ...) is cleared. Removing only key would leave key.1 onward
        // in the file.
        if (props.containsKey(key)) {
            putList(key, new ArrayList<String>());
            save();
        }
    }

    /** The list entry after <code>current</code>, or null at the end of the list. */
    public synchronized String getNextProperty(String key, String current) {
        List<String> list = getList(key);
        int i = list.indexOf(current);
        // A value that is not in the list gives null, as does the last entry.
        return (i >= 0 && i + 1 < list.size()) ? list.get(i + 1) : null;
    }

    /** Puts <code>value</code> at the head of the list <code>key</code> (once) and saves. */
    public synchronized void addPropertyItem(String key, String value) {
        List<String> list = getList(key);
        // An entry that is already present moves to the front instead of appearing twice.
        list.remove(value);
        list.add(0, value);
        // Past 20 entries, the oldest are dropped.
        while (list.size() > MAX_LIST_ITEMS) {
            list.remove(list.size() - 1);
        }
        putList(key, list);
        save();
    }

    /** Removes the entry <code>value</code> from the list <code>key</code> and saves. */
    public synchronized void removePropertyItem(String key, String value) {
        List<String> list = getList(key);
        if (list.remove(value)) {
            putList(key, list);
            save();
        }
    }

    private List<String> getList(String key) {
        List<String> list = new ArrayList<String>();
        String v = props.getProperty(key);
        // The chain stops at the first missing index. Without key itself the list is empty, even
        // when key.1 exists.
        for (int i = 1; v != null; i++) {
            list.add(v);
            v = props.getProperty(key + "." + i);
        }
        return list;
    }

    private void putList(String key, List<String> list) {
        // The old length is read before anything is removed, so that a shorter new list leaves no
        // stale tail. For example, going from 3 entries to 1 removes key.1 and key.2.
        int old = getList(key).size();
        for (int i = 0; i < old; i++) {
            props.remove(i == 0 ? key : key + "." + i);
        }
        for (int i = 0; i < list.size(); i++) {
            props.setProperty(i == 0 ? key : key + "." + i, list.get(i));
        }
    }

    /** Writes the settings, the directory fields included, to the file. */
    synchronized void save() {
        // The fields are copied into the properties before writing.
        putField("ImageDir", imageDir);
        putField("imgImportDir", imgImportDir);
        putField("exportDir", exportDir);
        putField("currDir", currDir);
        putField("backgroundsDir", backgroundsDir);
        putField("embellishmentsDir", embellishmentsDir);
        putField("shapesDir", shapesDir);
        putField("stampsDir", stampsDir);
        OutputStream out = null;
        try {
            // Creates the settings folder on first save.
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            props.store(out, "settings");
        } catch (IOException e) {
            logger.error("Cannot write " + file, e);
        } finally {
            close(out);
        }
    }

    private void putField(String key, String value) {
        // A null field leaves the stored value in place; it does not remove the key.
        if (value != null) {
            props.setProperty(key, value);
        }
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
