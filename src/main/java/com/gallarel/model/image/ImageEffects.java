package com.gallarel.model.image;

import com.gallarel.model.ImageObject;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * The effects of a photo, applied in order to its image. An ImageObject keeps them in the
 * property "effects" as a comma-separated list of EFFECT names.
 */
public class ImageEffects {

    /** The effects the photo effects dialog offers. */
    public enum EFFECT { BLACKANDWHITE, SEPIA, BRIGHTEN, DARKEN, MIRROR, FLIP }

    private final List<EFFECT> effects = new ArrayList<EFFECT>();

    public ImageEffects() {
    }

    /** The effects stored on the photo. */
    public ImageEffects(ImageObject io) {
        String list = io.getPropertyValue("effects");
        if (list != null) {
            for (String name : list.split(",")) {
                if (name.trim().length() > 0) {
                    // valueOf throws IllegalArgumentException for an unknown name, so one bad
                    // entry makes the whole list unreadable. Blank entries, e.g. from
                    // "SEPIA,,FLIP", are skipped.
                    effects.add(EFFECT.valueOf(name.trim()));
                }
            }
        }
    }

    public List<EFFECT> getEffects() {
        return effects;
    }

    /** Stores the effects on the photo (none = the property is removed). */
    public void applyTo(ImageObject io) {
        StringBuilder sb = new StringBuilder();
        for (EFFECT e : effects) {
            sb.append(sb.length() > 0 ? "," : "").append(e.name());
        }
        if (sb.length() == 0) {
            // Removed instead of stored empty, so a photo with no effects has no "effects"
            // property.
            io.removeProperty("effects");
        } else {
            io.setPropertyValue("effects", sb.toString());
        }
        // Cleared so the photo is drawn again with the new effects.
        io.clean();
    }

    /** A new image: <code>src</code> with every effect applied in order. */
    public BufferedImage apply(BufferedImage src) {
        // With no effects the source itself is returned, not a copy.
        BufferedImage img = src;
        for (EFFECT e : effects) {
            img = apply(e, img);
        }
        return img;
    }

    /** A new image: <code>src</code> with the effect applied. */
    public static BufferedImage apply(EFFECT effect, BufferedImage src) {
        int w = src.getWidth();
        int h = src.getHeight();
        // Always ARGB, so alpha survives every effect whatever the source type.
        BufferedImage dst = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        if (effect == EFFECT.MIRROR || effect == EFFECT.FLIP) {
            AffineTransform t = effect == EFFECT.MIRROR
                    ? new AffineTransform(-1, 0, 0, 1, w, 0) : new AffineTransform(1, 0, 0, -1, 0, h);
            Graphics2D g = dst.createGraphics();
            g.drawImage(src, t, null);
            g.dispose();
            return dst;
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int argb = src.getRGB(x, y);
                int a = argb >>> 24;
                int r = (argb >> 16) & 0xff;
                int gr = (argb >> 8) & 0xff;
                int b = argb & 0xff;
                // Weighted luminance, e.g. pure red (255, 0, 0) gives 255 * 299 / 1000 = 76.
                int grey = (r * 299 + gr * 587 + b * 114) / 1000;
                switch (effect) {
                case BLACKANDWHITE:
                    r = grey;
                    gr = grey;
                    b = grey;
                    break;
                case SEPIA:
                    // Sepia tints the grey toward red; the min and max clamps keep each channel
                    // within 0..255.
                    r = Math.min(255, grey + 40);
                    gr = Math.min(255, grey + 20);
                    b = Math.max(0, grey - 20);
                    break;
                case BRIGHTEN:
                    // A 20% increase clamped at 255, so 240 stays 255 instead of becoming 288.
                    r = Math.min(255, r * 6 / 5);
                    gr = Math.min(255, gr * 6 / 5);
                    b = Math.min(255, b * 6 / 5);
                    break;
                default:
                    // Every effect not handled above darkens by 20%: 200 becomes 160. No clamp is
                    // needed because the value only shrinks.
                    r = r * 4 / 5;
                    gr = gr * 4 / 5;
                    b = b * 4 / 5;
                    break;
                }
                // The source alpha is kept unchanged.
                dst.setRGB(x, y, (a << 24) | (r << 16) | (gr << 8) | b);
            }
        }
        return dst;
    }
}
