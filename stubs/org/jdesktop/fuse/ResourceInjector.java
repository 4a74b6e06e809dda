/*
 * Stand-in for the Fuse resource injection library (org.jdesktop.fuse), written for this project.
 */
package org.jdesktop.fuse;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Image;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

/**
 * Fills the {@link InjectedResource} fields of objects from a resource set of the program. The
 * default set is the class path resource <code>/fuse/default.properties</code>; a named set is
 * <code>/fuse/&lt;name&gt;.properties</code> (the program uses "images").
 * <p>
 * Values: colours <code>#RRGGBB</code> or <code>#AARRGGBB</code>, fonts <code>name-style-size</code>,
 * numbers and booleans as text, Insets <code>top,left,bottom,right</code>, GradientPaint
 * <code>x1,y1,#c1,x2,y2,#c2</code>, images and icons as class path paths such as
 * <code>/images/x.png</code>. A String field gets the raw value.
 */
public class ResourceInjector {

    private static final Logger logger = Logger.getLogger(ResourceInjector.class);
    private static final String DEFAULT = "default";
    private static final Map<String, ResourceInjector> injectors = new HashMap<String, ResourceInjector>();

    private final String name;
    private final Properties values = new Properties();

    private ResourceInjector(String name) {
        this.name = name;
        // This stub loads the named set from a fixed class path file on first use, while Fuse
        // fills its resources only through explicit load calls.
        String path = "/fuse/" + name + ".properties";
        InputStream in = ResourceInjector.class.getResourceAsStream(path);
        if (in == null) {
            logger.warn("Resource set not found: " + path);
            return;
        }
        try {
            values.load(in);
        } catch (IOException e) {
            logger.warn("Cannot read resource set " + path, e);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /** Returns the default injector. */
    public static ResourceInjector get() {
        return get(DEFAULT);
    }

    /** Returns the injector of the named resource set. */
    public static synchronized ResourceInjector get(String name) {
        ResourceInjector injector = injectors.get(name);
        if (injector == null) {
            injector = new ResourceInjector(name);
            injectors.put(name, injector);
        }
        return injector;
    }

    /** Fills the annotated fields of the target, those declared in superclasses included. */
    public void inject(Object target) {
        inject(true, target);
    }

    /** Fills the annotated fields of the targets, those declared in superclasses included. */
    public void inject(Object[] targets) {
        inject(true, targets);
    }

    /**
     * Fills the annotated fields of the targets: with includeSuperclasses, those of every class
     * up the hierarchy; otherwise only those of the runtime class.
     */
    public void inject(boolean includeSuperclasses, Object... targets) {
        for (Object target : targets) {
            Class<?> type = target.getClass();
            do {
                for (Field field : type.getDeclaredFields()) {
                    InjectedResource res = field.getAnnotation(InjectedResource.class);
                    if (res != null) injectField(target, field, res.key());
                }
                type = type.getSuperclass();
            } while (includeSuperclasses && type != null && type != Object.class);
        }
    }

    private void injectField(Object target, Field field, String key) {
        String value = values.getProperty(key);
        if (value == null) {
            logger.warn("No resource \"" + key + "\" in set " + name);
            return;
        }
        try {
            field.setAccessible(true);
            field.set(target, convert(field.getType(), value.trim()));
        } catch (Exception e) {
            logger.warn("Cannot inject resource \"" + key + "\" into " + field, e);
        }
    }

    private Object convert(Class<?> type, String value) throws IOException {
        if (type == String.class) return value;
        if (type == Color.class) return parseColor(value);
        if (type == Font.class) return Font.decode(value);
        if (type == int.class || type == Integer.class) return Integer.valueOf(value);
        if (type == float.class || type == Float.class) return Float.valueOf(value);
        if (type == double.class || type == Double.class) return Double.valueOf(value);
        if (type == boolean.class || type == Boolean.class) return Boolean.valueOf(value);
        if (type == Insets.class) {
            String[] p = value.split(",");
            return new Insets(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()),
                    Integer.parseInt(p[2].trim()), Integer.parseInt(p[3].trim()));
        }
        if (type == GradientPaint.class) {
            String[] p = value.split(",");
            return new GradientPaint(Float.parseFloat(p[0].trim()), Float.parseFloat(p[1].trim()),
                    parseColor(p[2].trim()), Float.parseFloat(p[3].trim()), Float.parseFloat(p[4].trim()),
                    parseColor(p[5].trim()));
        }
        URL url = ResourceInjector.class.getResource(value);
        if (url == null) throw new IOException("No image at " + value);
        if (type == ImageIcon.class) return new ImageIcon(url);
        if (type == BufferedImage.class || type == Image.class) return ImageIO.read(url);
        throw new IllegalArgumentException("Unsupported resource type " + type.getName());
    }

    private static Color parseColor(String value) {
        long argb = Long.parseLong(value.substring(1), 16);
        if (value.length() > 7) return new Color((int) argb, true);
        return new Color((int) argb);
    }
}
