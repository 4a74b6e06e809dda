package com.gallarel.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * Access to the program's strings and configuration values, held in the bundle
 * <code>com/gallarel/util/Res.properties</code> on the class path.
 */
public final class Res {
    private static final Logger logger = Logger.getLogger(Res.class);

    /** Base name of the bundle. */
    static final String BUNDLE_NAME = "com.gallarel.util.Res";

    private static ResourceBundle bundle;

    static {
        // A missing bundle is only logged, so class loading still succeeds. Every key then gives
        // "[key]".
        try {
            bundle = ResourceBundle.getBundle(BUNDLE_NAME);
        } catch (MissingResourceException e) {
            logger.error("Resource bundle " + BUNDLE_NAME + " not found", e);
        }
    }

    private Res() {
    }

    /**
     * Returns the value of <code>key</code>. An unknown key gives <code>"[key]"</code>, so the
     * caller always has something to show.
     */
    public static String get(String key) {
        if (bundle != null) {
            try {
                return bundle.getString(key);
            } catch (MissingResourceException e) {
                logger.warn("No resource for key " + key);
            }
        }
        return "[" + key + "]";
    }

    /**
     * Returns the value of <code>key</code> with its <code>{n}</code> placeholders filled from
     * <code>args</code> (MessageFormat rules).
     */
    public static String format(String key, Object[] args) {
        // MessageFormat treats a single quote as the start of quoted text, so an apostrophe in the
        // value must be written as two. An unknown key comes back as "[key]" with nothing filled
        // in.
        return MessageFormat.format(get(key), args);
    }
}
