package com.gallarel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PrefsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The walk of the File menu's recent list (TreeDialog.addFileMenuItems). */
    private static List<String> walkRecent(Prefs prefs) {
        List<String> shown = new ArrayList<String>();
        String dead = null;
        int retries = 0;
        String path = prefs.getProperty("Recent");
        while (path != null && path.length() > 0 && retries < 9) {
            if (new File(path).exists()) {
                shown.add(path);
                retries++;
            } else {
                dead = path;
            }
            path = prefs.getNextProperty("Recent", path);
            if (dead != null) {
                prefs.removePropertyItem("Recent", dead);
                dead = null;
            }
        }
        return shown;
    }

    @Test
    public void recentChainShowsNineLiveEntriesAndDropsDeadOnes() throws IOException {
        File file = new File(tmp.getRoot(), "prefs.properties");
        Prefs prefs = new Prefs(file);
        List<String> live = new ArrayList<String>();
        List<String> all = new ArrayList<String>();
        for (int i = 0; i < 14; i++) {
            File album = new File(tmp.getRoot(), "album" + i + ".gal");
            if (i % 4 != 1) {
                album.createNewFile();
                live.add(album.getPath());
            }
            all.add(album.getPath());
        }
        // addPropertyItem puts the newest first
        for (int i = all.size() - 1; i >= 0; i--) {
            prefs.addPropertyItem("Recent", all.get(i));
        }

        List<String> shown = walkRecent(prefs);
        assertEquals(live.subList(0, 9), shown);

        // the dead paths met before the ninth live one are gone; the rest is kept, on disk too
        List<String> expected = new ArrayList<String>(live);
        expected.add(all.get(13));
        List<String> stored = new ArrayList<String>();
        Prefs reloaded = new Prefs(file);
        for (String p = reloaded.getProperty("Recent"); p != null; p = reloaded.getNextProperty("Recent", p)) {
            stored.add(p);
        }
        assertEquals(expected, stored);
    }

    @Test
    public void listItemsMoveToTheFrontOnceAndEndWithNull() {
        Prefs prefs = new Prefs(new File(tmp.getRoot(), "p.properties"));
        prefs.addPropertyItem("Recent", "a");
        prefs.addPropertyItem("Recent", "b");
        prefs.addPropertyItem("Recent", "a");
        assertEquals("a", prefs.getProperty("Recent"));
        assertEquals("b", prefs.getNextProperty("Recent", "a"));
        assertNull(prefs.getNextProperty("Recent", "b"));
        assertNull(prefs.getNextProperty("Recent", "unknown"));
        prefs.removeProperty("Recent");
        assertNull(prefs.getProperty("Recent"));
    }

    @Test
    public void listKeepsAtMostTheNewestEntries() {
        Prefs prefs = new Prefs(new File(tmp.getRoot(), "p.properties"));
        for (int i = 0; i < Prefs.MAX_LIST_ITEMS + 5; i++) {
            prefs.addPropertyItem("Recent", "f" + i);
        }
        int n = 0;
        String last = null;
        for (String p = prefs.getProperty("Recent"); p != null; p = prefs.getNextProperty("Recent", p)) {
            n++;
            last = p;
        }
        assertEquals(Prefs.MAX_LIST_ITEMS, n);
        assertEquals("f5", last);
    }

    @Test
    public void settingsSurviveARestart() {
        File file = new File(tmp.getRoot(), "sub/p.properties");
        Prefs prefs = new Prefs(file);
        prefs.setProperty("EnableCanvasZoom", "true");
        prefs.exportDir = tmp.getRoot().getPath();
        prefs.setProperty("ShowRuler", "true");
        prefs.removeProperty("EnableCanvasZoom");
        Prefs again = new Prefs(file);
        assertEquals("true", again.getProperty("ShowRuler"));
        assertEquals(tmp.getRoot().getPath(), again.exportDir);
        assertNull(again.getProperty("EnableCanvasZoom"));
    }
}
