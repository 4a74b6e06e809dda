package com.gallarel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.StringTokenizer;

import org.junit.Test;

public class ResTest {

    @Test
    public void lookups() {
        assertEquals("Gallarel", Res.get("AppName"));
        assertEquals("[NoSuchKey]", Res.get("NoSuchKey"));
        assertEquals("Fit to Window", Res.get("Item_ZoomFit"));
    }

    @Test
    public void formats() {
        assertEquals("The album will be written to a disc.\n\n",
                Res.format("BookSummary.BurnProject", new Object[] { Res.get("BookSummary.Project") }));
        assertEquals("About Gallarel", Utility.formatResAll("Item_About", new String[] { "AppName" }));
        assertEquals("My Album 3", Utility.buildString(Res.get("DefaultAlbumName"), "3"));
        assertEquals("{0} - {1} x {2}", Utility.format("{0} - {1} x {2}", (String[]) null));
        assertEquals("Small - 4 x 6", Utility.format("{0} - {1} x {2}", "Small", "4", "6"));
        String[] credits = Utility.formatRes("dialog.about.credits.list", new Object[] { Res.get("AppName") }).split(":");
        assertTrue(credits.length > 1);
    }

    @Test
    public void sizeLabelsReadAsInches() {
        String[] keys = { "Portrait8.5x11", "Portrait5x7", "Portrait4x6", "Portrait4.25x5.5", "Landscape11x8.5",
                "Landscape7x5", "Landscape6x4", "Landscape5.5x4.25", "Square12x12", "Square8x8", "Square6x6" };
        for (String key : keys) {
            String s = Res.get(key).replace("\u00BD", ".5").replace("\u00BC", ".25");
            StringTokenizer t = new StringTokenizer(s);
            double w = Double.parseDouble(t.nextToken());
            assertEquals("x", t.nextToken());
            double h = Double.parseDouble(t.nextToken());
            assertEquals(key, key.replaceAll("^[A-Za-z]+", ""), fmt(w) + "x" + fmt(h));
            assertEquals(fmt(w) + "," + fmt(h), Res.get("Size_" + s.replace(" ", "")));
        }
    }

    private static String fmt(double d) {
        return (d == Math.floor(d)) ? String.valueOf((int) d) : String.valueOf(d);
    }

    @Test
    public void listsSplitOnCommas() {
        String[] sizes = Utility.toArray(Res.get("FontSizes"));
        assertTrue(sizes.length > 5);
        for (String s : sizes) {
            Integer.parseInt(s);
        }
        assertEquals(0, Utility.toArray("").length);
        assertEquals("b", Utility.toArray("a, b ,c")[1]);
    }
}
