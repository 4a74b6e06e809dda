package com.gallarel.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

import org.apache.batik.ext.awt.LinearGradientPaint;
import org.apache.batik.ext.awt.MultipleGradientPaint;
import org.apache.batik.ext.awt.RadialGradientPaint;
import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXLabel;

/**
 * Helpers shared by the dialogs and panels: sizes, lists, injected images, platform tests,
 * message formats, fonts and gradients.
 */
public final class Utility {
    private static final Logger logger = Logger.getLogger(Utility.class);

    /** Class-path file of the "images" resource set (image key = class-path path). */
    private static final String IMAGES_SET = "/fuse/images.properties";

    private static Properties images;

    /** Families that can show ordinary text; null until the scan has finished. */
    private static volatile String[] okFonts;
    private static boolean fontScanStarted;

    private Utility() {
    }

    /** Gives every component the largest preferred size among them. */
    public static void equalSizes(JComponent[] comps) {
        // Starts at 0 x 0; an empty array changes nothing.
        Dimension max = new Dimension(0, 0);
        for (int i = 0; i < comps.length; i++) {
            Dimension d = comps[i].getPreferredSize();
            max.width = Math.max(max.width, d.width);
            max.height = Math.max(max.height, d.height);
        }
        for (int i = 0; i < comps.length; i++) {
            // Each component gets its own Dimension so none share one mutable object. The maximum
            // is set too, so layouts that honour it do not stretch one beyond the others.
            comps[i].setPreferredSize(new Dimension(max));
            comps[i].setMaximumSize(new Dimension(max));
        }
    }

    /** Splits a comma list into its trimmed entries. */
    public static String[] toArray(String commaList) {
        // Null or blank input gives an empty array rather than one empty entry.
        if (commaList == null || commaList.trim().length() == 0) {
            return new String[0];
        }
        // " a, b ,,c" gives {"a", "b", "", "c"}. String.split drops trailing empty entries, so
        // "a,b," gives {"a", "b"}.
        String[] parts = commaList.split(",");
        for (int i = 0; i < parts.length; i++) {
            parts[i] = parts[i].trim();
        }
        return parts;
    }

    /** The image of <code>key</code> in the "images" set as an icon, or null. */
    public static ImageIcon injectIcon(String key) {
        URL url = imageURL(key);
        return (url == null) ? null : new ImageIcon(url);
    }

    /** The image of <code>key</code> in the "images" set, or null. */
    public static BufferedImage injectImage(String key) {
        URL url = imageURL(key);
        if (url != null) {
            try {
                return ImageIO.read(url);
            } catch (IOException e) {
                logger.error("Cannot read image " + url, e);
            }
        }
        return null;
    }

    private static synchronized URL imageURL(String key) {
        // The set is loaded once, on first lookup, under the class lock. If the file is missing or
        // unreadable the set stays empty and is not read again, so every key gives null.
        if (images == null) {
            images = new Properties();
            InputStream in = Utility.class.getResourceAsStream(IMAGES_SET);
            if (in != null) {
                try {
                    images.load(in);
                    in.close();
                } catch (IOException e) {
                    logger.error("Cannot read " + IMAGES_SET, e);
                }
            }
        }
        String path = images.getProperty(key);
        // A path starting with "/" is read from the class-path root. Any other path is read
        // relative to this class's package.
        URL url = (path == null) ? null : Utility.class.getResource(path.trim());
        if (url == null) {
            logger.warn("No image for key " + key);
        }
        return url;
    }

    public static boolean isMacOS() {
        return System.getProperty("os.name").toLowerCase().startsWith("mac");
    }

    public static boolean isWindowsOS() {
        return System.getProperty("os.name").toLowerCase().startsWith("windows");
    }

    /** Windows Vista or later. */
    public static boolean isWindowsVista() {
        if (!isWindowsOS()) {
            return false;
        }
        try {
            // "6.1" and "10.0" parse to 6.0 or more. A value such as "6.1.7601" throws
            // NumberFormatException and counts as not Vista.
            return Float.parseFloat(System.getProperty("os.version")) >= 6.0f;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Whether QuickTime is installed where the system keeps it (Mac OS and Windows only). */
    public static boolean isQuickTimeInstalled() {
        if (isMacOS()) {
            return new File("/System/Library/Frameworks/QuickTime.framework").exists();
        }
        if (isWindowsOS()) {
            String programs = System.getenv("ProgramFiles");
            return programs != null && new File(programs, "QuickTime").exists();
        }
        return false;
    }

    /** MessageFormat of <code>pattern</code>; with no arguments the pattern is returned as is. */
    public static String format(String pattern, Object... args) {
        // With no arguments the pattern skips MessageFormat, so doubled quotes stay doubled and
        // braces stay as written. Results therefore differ in quoting from calls with arguments.
        if (args == null || args.length == 0) {
            return pattern;
        }
        return MessageFormat.format(pattern, args);
    }

    /** MessageFormat of the resource <code>key</code>. */
    public static String formatRes(String key, Object[] args) {
        return MessageFormat.format(Res.get(key), args);
    }

    /** MessageFormat of the resource <code>key</code>, each argument being a resource key too. */
    public static String formatResAll(String key, String[] argKeys) {
        Object[] args = new Object[argKeys.length];
        for (int i = 0; i < argKeys.length; i++) {
            args[i] = Res.get(argKeys[i]);
        }
        return formatRes(key, args);
    }

    /** Fills the <code>{0}</code> of <code>pattern</code> with <code>arg</code>. */
    public static String buildString(String pattern, String arg) {
        return MessageFormat.format(pattern, new Object[] { arg });
    }

    /** A label that wraps its text at <code>width</code> pixels. */
    public static JXLabel getWrappedLabel(String text, int width) {
        JXLabel label = new JXLabel(text);
        label.setLineWrap(true);
        label.setMaxLineSpan(width);
        // the preferred height follows the width the text is laid out in
        label.setSize(width, Short.MAX_VALUE);
        Dimension d = label.getPreferredSize();
        label.setPreferredSize(new Dimension(width, d.height));
        return label;
    }

    /** Starts the scan of the installed fonts; {@link #getOKFontsArray()} gives the result. */
    public static void getFonts() {
        getFonts(null);
    }

    /** Starts the scan of the installed fonts and calls <code>cb</code> when it has finished. */
    public static synchronized void getFonts(final FontsCallback cb) {
        // Later calls never rescan. A callback is served by its own thread that waits for the
        // first scan's result.
        if (fontScanStarted) {
            if (cb != null) {
                new Thread("Fonts ready") {
                    public void run() {
                        // Ends because the scan always sets okFonts, even after a failure. okFonts
                        // is volatile, so this thread sees the write.
                        while (okFonts == null) {
                            Thread.yield();
                        }
                        cb.fontsAreReady();
                    }
                }.start();
            }
            return;
        }
        fontScanStarted = true;
        Thread t = new Thread("Font scan") {
            public void run() {
                List<String> ok = new ArrayList<String>();
                try {
                    String[] names = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
                    for (int i = 0; i < names.length; i++) {
                        Font f = new Font(names[i], Font.PLAIN, 12);
                        // -1 means every sample character can be shown, so fonts without Latin
                        // letters or digits are left out.
                        if (f.canDisplayUpTo("AaBbYyZz0123456789") == -1) {
                            ok.add(names[i]);
                        }
                    }
                } catch (Throwable e) {
                    // Throwable is caught so okFonts is always set, even if empty, and waiting
                    // threads end.
                    logger.error("Font scan failed", e);
                }
                // The array is published before the callback runs, so the callback can read it.
                okFonts = ok.toArray(new String[ok.size()]);
                if (cb != null) {
                    cb.fontsAreReady();
                }
            }
        };
        // Daemon, so an unfinished scan does not keep the program running at exit.
        t.setDaemon(true);
        t.start();
    }

    /** The font families found by the scan, or null while it runs. */
    public static String[] getOKFontsArray() {
        return okFonts;
    }

    /**
     * The gradient as text: "L" (start, end) or "R" (centre, radius, focus) geometry, then
     * fractions, ARGB colours and cycle method, the parts separated by ';'.
     */
    public static String gradientToString(MultipleGradientPaint p) {
        StringBuilder sb = new StringBuilder();
        // Any paint that is not radial is treated as linear.
        if (p instanceof RadialGradientPaint) {
            RadialGradientPaint r = (RadialGradientPaint) p;
            sb.append("R;").append(r.getCenterPoint().getX()).append(',').append(r.getCenterPoint().getY())
                    .append(',').append(r.getRadius()).append(',').append(r.getFocusPoint().getX())
                    .append(',').append(r.getFocusPoint().getY());
        } else {
            LinearGradientPaint l = (LinearGradientPaint) p;
            sb.append("L;").append(l.getStartPoint().getX()).append(',').append(l.getStartPoint().getY())
                    .append(',').append(l.getEndPoint().getX()).append(',').append(l.getEndPoint().getY());
        }
        float[] fractions = p.getFractions();
        Color[] colors = p.getColors();
        sb.append(';');
        for (int i = 0; i < fractions.length; i++) {
            sb.append(i > 0 ? "," : "").append(fractions[i]);
        }
        sb.append(';');
        for (int i = 0; i < colors.length; i++) {
            // getRGB is ARGB, so opaque red is written "ffff0000".
            sb.append(i > 0 ? "," : "").append(Integer.toHexString(colors[i].getRGB()));
        }
        // Example: "L;0.0,0.0,1.0,0.0;0.0,1.0;ff000000,ffffffff;NO_CYCLE".
        sb.append(';').append(p.getCycleMethod() == MultipleGradientPaint.REFLECT ? "REFLECT"
                : p.getCycleMethod() == MultipleGradientPaint.REPEAT ? "REPEAT" : "NO_CYCLE");
        return sb.toString();
    }

    /** The gradient written by {@link #gradientToString(MultipleGradientPaint)}. */
    public static MultipleGradientPaint stringToGradient(String s) {
        // The parts are kind, geometry, fractions, colours and an optional cycle method; without a
        // cycle method the gradient is NO_CYCLE.
        String[] parts = s.split(";");
        String[] g = toArray(parts[1]);
        String[] f = toArray(parts[2]);
        String[] c = toArray(parts[3]);
        float[] fractions = new float[f.length];
        Color[] colors = new Color[c.length];
        for (int i = 0; i < f.length; i++) {
            fractions[i] = Float.parseFloat(f[i]);
        }
        for (int i = 0; i < c.length; i++) {
            // Parsed as a long because "ffff0000" is beyond the int range. The cast keeps the low
            // 32 bits, and true keeps the alpha byte.
            colors[i] = new Color((int) Long.parseLong(c[i], 16), true);
        }
        MultipleGradientPaint.CycleMethodEnum cycle = MultipleGradientPaint.NO_CYCLE;
        if (parts.length > 4 && "REFLECT".equals(parts[4])) {
            cycle = MultipleGradientPaint.REFLECT;
        } else if (parts.length > 4 && "REPEAT".equals(parts[4])) {
            cycle = MultipleGradientPaint.REPEAT;
        }
        // Any kind other than "R" is built as linear.
        if ("R".equals(parts[0])) {
            return new RadialGradientPaint(point(g[0], g[1]), Float.parseFloat(g[2]), point(g[3], g[4]),
                    fractions, colors, cycle, MultipleGradientPaint.SRGB);
        }
        return new LinearGradientPaint(point(g[0], g[1]), point(g[2], g[3]), fractions, colors, cycle,
                MultipleGradientPaint.SRGB);
    }

    private static Point2D point(String x, String y) {
        return new Point2D.Float(Float.parseFloat(x), Float.parseFloat(y));
    }

    /**
     * The gradient stretched over <code>bounds</code>: its geometry is read in a unit square
     * (0..1 on both axes), which is mapped onto the rectangle.
     */
    public static Paint proportionateGradient(MultipleGradientPaint p, Rectangle bounds) {
        if (p instanceof RadialGradientPaint) {
            RadialGradientPaint r = (RadialGradientPaint) p;
            // The larger side scales the radius, so 0.5 on a 200 x 100 rectangle gives 100. The
            // circle then reaches past the shorter sides.
            float radius = r.getRadius() * Math.max(bounds.width, bounds.height);
            return new RadialGradientPaint(scale(r.getCenterPoint(), bounds), radius,
                    scale(r.getFocusPoint(), bounds), p.getFractions(), p.getColors(), p.getCycleMethod(),
                    p.getColorSpace());
        }
        LinearGradientPaint l = (LinearGradientPaint) p;
        return new LinearGradientPaint(scale(l.getStartPoint(), bounds), scale(l.getEndPoint(), bounds),
                p.getFractions(), p.getColors(), p.getCycleMethod(), p.getColorSpace());
    }

    private static Point2D scale(Point2D pt, Rectangle b) {
        // (0.5, 0.5) on Rectangle(10, 20, 200, 100) maps to (110, 70).
        return new Point2D.Double(b.x + pt.getX() * b.width, b.y + pt.getY() * b.height);
    }
}
