/*
 * Renders a page and its objects into a Graphics2D at a chosen scale of device pixels per canvas
 * unit. paintPage lays down white, then the page's or its parent's background (or a plain back
 * colour), then each object through paintObject, and finally an optional finish image over
 * everything. paintObject first draws each object unrotated into its own transparent image via
 * objectImage, which picks a photo, text, text art, shape, calendar or plain picture routine by
 * the object's class. It then places that image rotated about the object's centre, with its
 * opacity and shadow. Pictures are read through two static caches keyed on path and file time: one
 * of pixel sizes, and one of subsampled images that holds at most 40 entries and drops the least
 * recently used; screen renderings are also kept on the objects themselves. The print flag
 * switches to full-resolution files, skips the image and object caches, and drops screen-only
 * marks such as link boxes.
 */
package com.gallarel.renderer;

import com.gallarel.model.BackgroundObject;
import com.gallarel.model.CalendarObject;
import com.gallarel.model.EmbellishObject;
import com.gallarel.model.GroupObject;
import com.gallarel.model.ImageObject;
import com.gallarel.model.LinkObject;
import com.gallarel.model.Page;
import com.gallarel.model.PageObject;
import com.gallarel.model.ProjectComponent;
import com.gallarel.model.ProjectUtils;
import com.gallarel.model.ShadowObject;
import com.gallarel.model.ShapeObject;
import com.gallarel.model.StampObject;
import com.gallarel.model.TextArtObject;
import com.gallarel.model.TextObject;
import com.gallarel.model.image.ImageEffects;
import com.gallarel.util.Utility;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.io.File;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import javax.swing.JTextPane;
import javax.swing.text.DefaultStyledDocument;

import org.apache.batik.ext.awt.MultipleGradientPaint;
import org.apache.log4j.Logger;

/**
 * Draws a page (background, objects in list order, finish overlay) into a graphics context at a
 * scale of device pixels per canvas unit. Every object is drawn from its properties (see the
 * model classes); text art also reads "text", "fontName", "fontSize", "fontStyle", "fillEnabled"
 * (absent = on), "fillType" (FILL_TYPE name), "fillColor", "GradientDefinition", "fillImage",
 * "textureFilter", "strokeEnabled", "strokeFillType" (STROKE_FILL_TYPE name), "strokeColor",
 * "strokeGradient", "strokeNeonEdgeColor", "strokeNeonCenterColor", "strokeGlowColor",
 * "shadowEnabled", "shadowColor", "bevelEnabled" and "bevelShape". Any object may be mirrored
 * ("flipHorizontal", "flipVertical"); embellishments, stamps and shapes cast a default
 * ShadowObject shadow when "dropShadow" is on, text boxes when "shadowEnabled" is.
 */
final class PageRenderer {

    /**
     * Failures of single objects and unreadable files are logged here, and the page goes on
     * drawing.
     */
    private static Logger logger = Logger.getLogger(PageRenderer.class);

    /** Loaded images by path, subsampling and file time, the least used dropped first. */
    private static final Map<String, BufferedImage> images = new LinkedHashMap<String, BufferedImage>(32, 0.75f, true) {
        private static final long serialVersionUID = 1L;

        // LinkedHashMap calls this after each put; with access order on (the true in the
        // constructor), the eldest entry is the one least recently read or written, so the 41st
        // image pushes out the one untouched longest. Keys carry path, subsampling and file time,
        // so a rewritten file gets a new key and its old entry ages out.
        protected boolean removeEldestEntry(Map.Entry<String, BufferedImage> eldest) {
            return size() > 40;
        }
    };

    /**
     * Pixel sizes by path and file time, including null for files that are missing or unreadable,
     * so those are not probed again until the file time changes; unlike images, this map has no
     * bound and is emptied only by clearCache.
     */
    private static final Map<String, Dimension> sizes = new LinkedHashMap<String, Dimension>();

    /** Text panes paint text objects; one per thread is enough. */
    private final JTextPane textPane = new JTextPane();

    /** true: full-size files, no screen-only marks. */
    private final boolean print;

    PageRenderer(boolean print) {
        this.print = print;
        // Not opaque, so painting fills no background and the text lands on the object's
        // transparent image; with no border, the text starts at the image's corner.
        textPane.setOpaque(false);
        textPane.setBorder(null);
    }

    /** Called before each object; an exception stops the page. */
    interface Progress {
        /**
         * paintPage calls this once for every entry of the page list, background objects included,
         * before drawing it; a RenderException thrown here propagates out of paintPage and leaves
         * the page partly drawn.
         */
        void objectDone() throws RenderException;
    }

    /** Forgets the loaded images. */
    static void clearCache() {
        // Each map is locked on its own, as everywhere else in this class; renderings stored on
        // the objects are not touched here.
        synchronized (images) {
            images.clear();
        }
        synchronized (sizes) {
            sizes.clear();
        }
    }

    /**
     * Shared by page, object and glow drawing so that every layer is antialiased and smoothly
     * resampled; fractional metrics keep glyph advances unrounded at any scale.
     */
    static void setQuality(Graphics2D g) {
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    }

    /**
     * Draws the page with its top left corner at the origin of g.
     */
    void paintPage(Graphics2D g, ProjectComponent page, double scale, Progress progress) throws RenderException {
        setQuality(g);
        Dimension size = Page.getPageSize();
        // Canvas units times scale: a page of 800 x 600 at scale 1.5 covers 1200 x 900 device
        // pixels.
        Rectangle2D area = new Rectangle2D.Double(0, 0, size.width * scale, size.height * scale);
        // White comes first, so a transparent or partly opaque background shows over white rather
        // than over whatever g held.
        g.setColor(Color.WHITE);
        g.fill(area);
        BackgroundObject bg = page.getBackgroundObject();
        // A page without its own background object uses its parent's.
        if (bg == null && page.getParent() != null) {
            bg = page.getParent().getBackgroundObject();
        }
        if (bg != null) {
            paintBackground(g, bg, page, area);
        } else if (page.getPropertyValue("BackColor") != null) {
            g.setColor(new Color(page.getPropertyValueInt("BackColor"), true));
            g.fill(area);
        }
        for (PageObject po : page.getPageObjects()) {
            if (progress != null) {
                progress.objectDone();
            }
            // Background objects in the list are skipped, since the background was already drawn
            // under everything.
            if (!(po instanceof BackgroundObject)) {
                try {
                    paintObject(g, po, scale);
                } catch (RuntimeException e) {
                    logger.error("Cannot draw " + po.getClass().getName(), e);
                }
            }
        }
        if (bg != null) {
            // The finish is drawn last, over all objects; print prefers the high-resolution file
            // and falls back to the screen one.
            String finish = bg.getPropertyValue(print ? "pageHResFinish" : "pageFinish");
            if (finish == null) {
                finish = bg.getPropertyValue("pageFinish");
            }
            // loadImage returns null for a null name, so a background without any finish draws
            // nothing here.
            BufferedImage img = loadImage(page, finish, (int) area.getWidth());
            if (img != null) {
                g.drawImage(img, 0, 0, (int) Math.round(area.getWidth()), (int) Math.round(area.getHeight()), null);
            }
        }
    }

    private void paintBackground(Graphics2D g, BackgroundObject bg, ProjectComponent page, Rectangle2D area) {
        // A copy of g, so the composite set here does not reach the objects drawn later; the
        // finally block disposes it even on the early return.
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            // An absent opacity means fully opaque; clamp keeps AlphaComposite from rejecting
            // values outside 0 to 1.
            float opacity = bg.getPropertyValue("imageopacity") == null ? 1f : (float) bg.getPropertyValueDouble("imageopacity");
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, clamp(opacity)));
            // Type 1 is a flat ARGB colour, type 4 a gradient (only when a definition exists),
            // type 2 a picture; any other type draws nothing and leaves the white.
            int type = bg.getPropertyValueInt("type");
            if (type == 1) {
                g2.setColor(new Color(bg.getPropertyValueInt("fillColor"), true));
                g2.fill(area);
            } else if (type == 4 && bg.getPropertyValue("GradientDefinition") != null) {
                g2.setPaint(gradient(bg.getPropertyValue("GradientDefinition"), area.getBounds()));
                g2.fill(area);
            } else if (type == 2) {
                // Print takes the high-resolution file when one is named.
                String name = print && bg.getPropertyValue("hiresFileName") != null
                        ? bg.getPropertyValue("hiresFileName") : bg.getPropertyValue("fileName");
                BufferedImage img = loadImage(page, name, (int) area.getWidth());
                if (img == null) {
                    return;
                }
                if (bg.getPropertyValueBoolean("tileBackground")) {
                    // s is device pixels per canvas unit, so each image pixel spans one canvas
                    // unit: a 100 px tile at scale 2 repeats every 200 device pixels.
                    double s = area.getWidth() / Page.getPageSize().width;
                    Rectangle2D tile = new Rectangle2D.Double(0, 0, img.getWidth() * s, img.getHeight() * s);
                    g2.setPaint(new TexturePaint(img, tile));
                    g2.fill(area);
                } else {
                    // Stretched to the whole page, without keeping its aspect ratio.
                    g2.drawImage(img, 0, 0, (int) Math.round(area.getWidth()), (int) Math.round(area.getHeight()), null);
                }
            }
        } finally {
            g2.dispose();
        }
    }

    /**
     * Draws one object: rotated about its centre, at its opacity, with its shadow.
     */
    void paintObject(Graphics2D g, PageObject po, double scale) {
        // Groups add no transform or opacity of their own; each member is drawn in its own page
        // coordinates.
        if (po instanceof GroupObject) {
            for (PageObject member : ((GroupObject) po).getPageObjects()) {
                paintObject(g, member, scale);
            }
            return;
        }
        Rectangle b = po.getBoundary();
        // Objects with no area draw nothing, not even a shadow.
        if (b.width <= 0 || b.height <= 0) {
            return;
        }
        // Link areas are marks for the screen only: a translucent blue fill with a dashed border,
        // not rotated; print shows nothing.
        if (po instanceof LinkObject) {
            if (!print) {
                Rectangle2D r = new Rectangle2D.Double(b.x * scale, b.y * scale, b.width * scale, b.height * scale);
                g.setColor(new Color(0, 90, 255, 40));
                g.fill(r);
                g.setColor(new Color(0, 90, 255));
                g.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] {4f, 3f}, 0f));
                g.draw(r);
            }
            return;
        }
        // Rounded to device pixels and never below 1, since BufferedImage rejects a zero size.
        int w = Math.max(1, (int) Math.round(b.width * scale));
        int h = Math.max(1, (int) Math.round(b.height * scale));
        BufferedImage content = objectImage(po, w, h, scale);
        if (content == null) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            // Moves the origin to the object's centre in device pixels, so the rotation below
            // turns about that point and the image is placed by its half sizes.
            g2.translate((b.x + b.width / 2.0) * scale, (b.y + b.height / 2.0) * scale);
            // rotation is read in degrees.
            g2.rotate(Math.toRadians(po.getPropertyValueInt("rotation")));
            // This composite applies to the shadow too; paintShadow multiplies it by the shadow's
            // own opacity.
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, clamp(opacityOf(po))));
            // The shadow is drawn first so that the object covers it.
            paintShadow(g2, po, content, w, h, scale);
            g2.drawImage(content, -w / 2, -h / 2, null);
        } finally {
            g2.dispose();
        }
    }

    private static float opacityOf(PageObject po) {
        // An imageopacity property overrides the object's opacity field.
        return po.getPropertyValue("imageopacity") == null ? po.opacity : (float) po.getPropertyValueDouble("imageopacity");
    }

    private void paintShadow(Graphics2D g, PageObject po, BufferedImage content, int w, int h, double scale) {
        Color color;
        double dx;
        double dy;
        int blur;
        float opacity;
        // Photos take every shadow setting from their properties; blur is a fraction of half the
        // smaller side, so 0.2 on a 300 x 200 image gives 20 pixels.
        if (po instanceof ImageObject && po.getPropertyValueBoolean("dropShadow")) {
            color = new Color(po.getPropertyValueInt("shadowColor"), true);
            dx = po.getPropertyValueInt("shadowOffsetX") * scale;
            dy = po.getPropertyValueInt("shadowOffsetY") * scale;
            blur = (int) Math.round(po.getPropertyValueDouble("shadowBlur") * Math.min(w, h) / 2);
            opacity = (float) po.getPropertyValueDouble("shadowOpacity");
        } else if (po instanceof TextArtObject && po.getPropertyValueBoolean("shadowEnabled")) {
            color = po.getPropertyValue("shadowColor") == null ? Color.BLACK : new Color(po.getPropertyValueInt("shadowColor"), true);
            dx = po.getPropertyValueInt("offsetx") * scale;
            dy = po.getPropertyValueInt("offsety") * scale;
            int b = po.getPropertyValue("blur") == null ? TextArtObject.DEFAULT_SHADOW_BLUR : po.getPropertyValueInt("blur");
            blur = (int) Math.round(b * scale);
            opacity = po.getPropertyValue("shadowopacity") == null ? TextArtObject.DEFAULT_SHADOW_OPACITY
                    : (float) po.getPropertyValueDouble("shadowopacity");
        } else if ((po instanceof EmbellishObject || po instanceof StampObject || po instanceof ShapeObject)
                && po.getPropertyValueBoolean("dropShadow")
                || po instanceof TextObject && po.getPropertyValueBoolean("shadowEnabled")) {
            // Embellishments, stamps, shapes and text boxes share the settings of a default
            // ShadowObject, with blur measured like a photo's.
            ShadowObject d = new ShadowObject();
            color = d.getShadowColor();
            dx = d.getPointOffset().x * scale;
            dy = d.getPointOffset().y * scale;
            blur = Math.round(d.getBlurRatio() * Math.min(w, h) / 2);
            opacity = d.getOpacity();
        } else {
            return;
        }
        // The blur radius is held between 0 and 40 pixels, which bounds the padding and the
        // convolution size.
        BufferedImage shadow = shadowOf(content, color, Math.max(0, Math.min(blur, 40)));
        // shadowOf grows the image by the same margin on each side; for 100 px wide content with
        // radius 10 the shadow is 140 wide and pad is 20.
        int pad = (shadow.getWidth() - w) / 2;
        // g is turned with the object; the offset is turned back so that the shadow falls the same way
        double a = Math.toRadians(-po.getPropertyValueInt("rotation"));
        // With rotation 90, an offset of (10, 0) becomes (0, -10) here, and the 90 degree turn of
        // g puts it back at (10, 0) on the page.
        double ox = dx;
        dx = ox * Math.cos(a) - dy * Math.sin(a);
        dy = ox * Math.sin(a) + dy * Math.cos(a);
        Graphics2D g2 = (Graphics2D) g.create();
        // g carries the AlphaComposite set in paintObject, which makes this cast hold for calls
        // from there.
        AlphaComposite ac = (AlphaComposite) g2.getComposite();
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, clamp(ac.getAlpha() * opacity)));
        // Placed so that, before the offset, the silhouette lies exactly under the content drawn
        // at -w/2, -h/2.
        g2.drawImage(shadow, (int) Math.round(-w / 2 - pad + dx), (int) Math.round(-h / 2 - pad + dy), null);
        g2.dispose();
    }

    /**
     * The silhouette of img in color, blurred by radius (the result is larger by twice radius on
     * each side: the blur leaves the outer band of radius as it is, and spreads into the inner one).
     */
    static BufferedImage shadowOf(BufferedImage img, Color color, int radius) {
        // Two radii of padding per side: the box blur's EDGE_NO_OP leaves the outer band of one
        // radius unfiltered, and the inner band gives the spread room. A 100 x 50 image with
        // radius 5 gives 120 x 70.
        int w = img.getWidth() + 4 * radius;
        int h = img.getHeight() + 4 * radius;
        BufferedImage mask = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = mask.createGraphics();
        g.drawImage(img, 2 * radius, 2 * radius, null);
        // SrcIn keeps the alpha drawn from img and replaces every colour with the shadow colour;
        // the colour's own alpha is dropped here, and paintShadow applies the opacity instead.
        g.setComposite(AlphaComposite.SrcIn);
        g.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue()));
        g.fillRect(0, 0, w, h);
        g.dispose();
        // Radius 0 returns the sharp silhouette, with no padding added.
        if (radius > 0) {
            mask = blur(mask, radius);
        }
        return mask;
    }

    /** A box blur of the given radius in each direction. */
    static BufferedImage blur(BufferedImage img, int radius) {
        // Two one-dimensional passes of 2r+1 equal weights, such as 21 taps of 1/21 for r = 10;
        // splitting the blur this way costs 2(2r+1) taps per pixel instead of (2r+1) squared.
        int size = radius * 2 + 1;
        float[] data = new float[size];
        for (int i = 0; i < size; i++) {
            data[i] = 1f / size;
        }
        // EDGE_NO_OP copies the pixels within one radius of the border unchanged, which is why
        // callers pad their images.
        ConvolveOp h = new ConvolveOp(new Kernel(size, 1, data), ConvolveOp.EDGE_NO_OP, null);
        ConvolveOp v = new ConvolveOp(new Kernel(1, size, data), ConvolveOp.EDGE_NO_OP, null);
        return v.filter(h.filter(img, null), null);
    }

    /**
     * The object drawn unrotated into a transparent image of w x h, or null when there is nothing
     * to draw. Screen renderings are kept on the object until its properties or its picture file
     * change.
     */
    private BufferedImage objectImage(PageObject po, int w, int h, double scale) {
        String name = po.getPropertyValue("fileName");
        // The key holds the pixel size, the hash of the property map and, for objects with a file,
        // that file's time, so a zoom, an edit or a rewritten picture draws afresh.
        String key = w + "x" + h + ":" + po.getProperties().hashCode()
                + (name == null ? "" : ":" + ProjectUtils.getObjectFile(po.getParentComponent(), name).lastModified());
        // Print always redraws and stores nothing.
        if (!print) {
            BufferedImage cached = po.getCachedImage();
            // The image kept on the object is used only while the key recorded for it in cacheKeys
            // still matches.
            if (cached != null && key.equals(cacheKeys.get(po))) {
                return cached;
            }
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        setQuality(g);
        // To mirror, it translates by the size and then scales by -1, which maps 0..w onto w..0;
        // both flips together turn the content half round.
        if (po.getPropertyValueBoolean("flipHorizontal")) {
            g.translate(w, 0);
            g.scale(-1, 1);
        }
        if (po.getPropertyValueBoolean("flipVertical")) {
            g.translate(0, h);
            g.scale(1, -1);
        }
        boolean drawn;
        try {
            // The first matching class decides the routine; anything else is drawn from its
            // picture file.
            if (po instanceof ImageObject) {
                drawn = drawPhoto(g, (ImageObject) po, w, h, scale);
            } else if (po instanceof TextArtObject) {
                drawn = drawTextArt(g, (TextArtObject) po, w, h, scale);
            } else if (po instanceof TextObject) {
                drawn = drawText(g, (TextObject) po, w, h, scale);
            } else if (po instanceof ShapeObject) {
                drawn = drawShape(g, po, w, h, scale);
            } else if (po instanceof CalendarObject) {
                drawn = drawCalendar(g, po, w, h, scale);
            } else {
                // stamps, embellishments and any other image object
                BufferedImage src = loadImage(po.getParentComponent(), po.getPropertyValue("fileName"), w);
                if (src != null) {
                    g.drawImage(src, 0, 0, w, h, null);
                    // A coloured stamp keeps the alpha of its picture and takes the fill colour
                    // everywhere the picture has coverage.
                    if (po instanceof StampObject && po.getPropertyValue("fillColor") != null) {
                        // a coloured stamp: its shape filled with the colour
                        g.setComposite(AlphaComposite.SrcIn);
                        g.setColor(new Color(po.getPropertyValueInt("fillColor"), true));
                        g.fillRect(0, 0, w, h);
                    }
                }
                // A missing picture counts as not drawn only for embellishments and stamps; any
                // other object reaching this branch gives a transparent image.
                drawn = src != null || !(po instanceof EmbellishObject || po instanceof StampObject);
            }
        } finally {
            g.dispose();
        }
        // null makes paintObject skip the object entirely, shadow included.
        if (!drawn) {
            return null;
        }
        if (!print) {
            po.setCachedImage(img);
            // The key is stored next to the image so the check above can tell when a rendering is
            // out of date.
            cacheKeys.put(po, key);
        }
        return img;
    }

    /** The property state each cached object image was drawn from. */
    private static final Map<PageObject, String> cacheKeys = new java.util.WeakHashMap<PageObject, String>();

    private boolean drawPhoto(Graphics2D g, ImageObject io, int w, int h, double scale) {
        // The matte width is in canvas units; with the matte off, the picture fills the whole
        // frame.
        int inset = io.getPropertyValueBoolean("matte") ? (int) Math.round(io.getPropertyValueInt("mattewidth") * scale) : 0;
        Shape outline = new Rectangle(0, 0, w, h);
        // Type 7 frames get rounded corners with an arc in canvas units times scale; the clip
        // trims matte and picture alike.
        if (io.getPropertyValueInt("type") == 7) {
            double arc = io.getPropertyValueInt("cornerRounding") * scale;
            outline = new RoundRectangle2D.Double(0, 0, w, h, arc, arc);
        }
        g.setClip(outline);
        if (inset > 0) {
            g.setColor(new Color(io.getPropertyValueInt("mattered"), io.getPropertyValueInt("mattegreen"),
                    io.getPropertyValueInt("matteblue")));
            g.fillRect(0, 0, w, h);
        }
        // The picture area inside the matte, kept at least 1 x 1 even when the matte is wider than
        // half the frame.
        Rectangle inner = new Rectangle(inset, inset, Math.max(1, w - 2 * inset), Math.max(1, h - 2 * inset));
        String name = io.getPropertyValue("fileName");
        File file = name == null ? null : ProjectUtils.getObjectFile(io.getParentComponent(), name);
        Dimension full = file == null ? null : imageSize(file);
        // No file name or an unreadable size: a grey placeholder with a crossed frame, still
        // counted as drawn.
        if (full == null) {
            // an empty photo frame
            g.setColor(new Color(230, 230, 230));
            g.fill(inner);
            g.setColor(Color.GRAY);
            g.draw(new Rectangle(inner.x, inner.y, inner.width - 1, inner.height - 1));
            g.drawLine(inner.x, inner.y, inner.x + inner.width, inner.y + inner.height);
            g.drawLine(inner.x + inner.width, inner.y, inner.x, inner.y + inner.height);
            return true;
        }
        // Crop values are in pixels of the full-size file; intersecting with the full bounds keeps
        // a crop that runs past the edge inside the picture.
        Rectangle crop = new Rectangle(0, 0, full.width, full.height);
        if (io.getPropertyValue("cropW") != null) {
            crop = new Rectangle(io.getPropertyValueInt("cropX"), io.getPropertyValueInt("cropY"),
                    io.getPropertyValueInt("cropW"), io.getPropertyValueInt("cropH")).intersection(crop);
        }
        // print and export load the full picture (see loadImage), so its crop is not scaled down
        int sub = print ? 1 : subsample(crop.width, inner.width);
        BufferedImage src = loadImage(file, sub);
        if (src == null) {
            // A file whose size was read but whose pixels fail to load leaves the object undrawn.
            return false;
        }
        if (io.getPropertyValue("effects") != null) {
            // Effects run on the loaded, possibly subsampled picture, before the crop is taken.
            src = new ImageEffects(io).apply(src);
        }
        // The crop is divided by sub to land in the smaller picture: x 1200 with sub 4 starts at
        // 300.
        g.drawImage(src, inner.x, inner.y, inner.x + inner.width, inner.y + inner.height,
                crop.x / sub, crop.y / sub, (crop.x + crop.width) / sub, (crop.y + crop.height) / sub, null);
        return true;
    }

    private boolean drawText(Graphics2D g, TextObject to, int w, int h, double scale) {
        // Returning false makes paintObject draw nothing for this object, not even its shadow.
        if (to.isEditing() && !print) {
            // the canvas shows its editor in its place
            return false;
        }
        DefaultStyledDocument doc = to.getDocument();
        // An empty document with a file name shows that picture instead; if the picture cannot be
        // loaded, the empty document is painted.
        if (doc.getLength() == 0 && to.getPropertyValue("fileName") != null) {
            BufferedImage src = loadImage(to.getParentComponent(), to.getPropertyValue("fileName"), w);
            if (src != null) {
                g.drawImage(src, 0, 0, w, h, null);
                return true;
            }
        }
        // One pane serves every caller of this renderer, so setting the document and size and
        // painting must all happen under one lock.
        synchronized (textPane) {
            textPane.setDocument(doc);
            // The pane is laid out in canvas units and g is scaled up, so line breaks stay the
            // same at any zoom: a 200 unit wide box at scale 2 wraps at 200 and fills 400 pixels.
            textPane.setSize((int) Math.ceil(w / scale), (int) Math.ceil(h / scale));
            g.scale(scale, scale);
            textPane.paint(g);
            // A fresh empty document detaches the object's document from the pane once painting is
            // done.
            textPane.setDocument(new DefaultStyledDocument());
        }
        return true;
    }

    private boolean drawShape(Graphics2D g, PageObject so, int w, int h, double scale) {
        Rectangle area = new Rectangle(0, 0, w, h);
        // The outline is requested in device pixels; a null outline means the plain rectangle.
        Shape outline = ((ShapeObject) so).getOutline(w, h);
        if (outline != null) {
            g.clip(outline);
        }
        Paint paint;
        BufferedImage img = so.getPropertyValue("fileName") == null ? null
                : loadImage(so.getParentComponent(), so.getPropertyValue("fileName"), w);
        if (img != null) {
            // A tiled picture repeats at its own pixel size from the image's corner; an untiled
            // one is stretched over the shape and moved and resized by offsets given in canvas
            // units.
            if (so.getPropertyValueBoolean("tileFill")) {
                paint = new TexturePaint(img, new Rectangle(0, 0, img.getWidth(), img.getHeight()));
            } else {
                g.drawImage(img, (int) Math.round(so.getPropertyValueInt("xOffset") * scale), (int) Math.round(so.getPropertyValueInt("yOffset") * scale),
                        w + (int) Math.round(so.getPropertyValueInt("wOffset") * scale), h + (int) Math.round(so.getPropertyValueInt("hOffset") * scale), null);
                // The picture is already drawn, so no fill follows.
                paint = null;
            }
        } else if (so.getPropertyValue("GradientDefinition") != null && so.getPropertyValueInt("fillType") != 90) {
            // A gradient is used unless fillType is 90; without a picture or a gradient, the fill
            // colour is used, or light grey when none is set.
            paint = gradient(so.getPropertyValue("GradientDefinition"), area);
        } else {
            paint = so.getPropertyValue("fillColor") == null ? Color.LIGHT_GRAY : new Color(so.getPropertyValueInt("fillColor"), true);
        }
        if (paint != null) {
            g.setPaint(paint);
            g.fill(outline != null ? outline : area);
        }
        if (so.getPropertyValueBoolean("strokeEnabled")) {
            // the outline in text art's default stroke; the clip keeps its inner half
            g.setColor(Color.BLACK);
            // Drawn at twice the width because the clip removes the outer half, so a stroke of
            // 2·d·scale shows d·scale inside the outline.
            g.setStroke(new BasicStroke((float) (TextArtObject.DEFAULT_STROKE_WIDTH * 2 * scale), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g.draw(outline != null ? outline : area);
        }
        return true;
    }

    private boolean drawCalendar(Graphics2D g, PageObject co, int w, int h, double scale) {
        Calendar cal = Calendar.getInstance();
        // The month is zero-based, as in Calendar; an absent month or year takes the current one.
        int month = co.getPropertyValue("month") == null ? cal.get(Calendar.MONTH) : co.getPropertyValueInt("month");
        int year = co.getPropertyValue("year") == null ? cal.get(Calendar.YEAR) : co.getPropertyValueInt("year");
        // clear() drops the current time fields, so set(year, month, 1) lands exactly on the first
        // of the month.
        cal.clear();
        cal.set(year, month, 1);
        int first = co.getPropertyValue("firstDayOfWeek") == null ? cal.getFirstDayOfWeek() : co.getPropertyValueInt("firstDayOfWeek");
        // The column of day 1: if the 1st is a Wednesday (4) and weeks start on Monday (2), (4 - 2
        // + 7) % 7 = 2, the third column.
        int offset = (cal.get(Calendar.DAY_OF_WEEK) - first + 7) % 7;
        int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        // A title band of an eighth of the height, used twice (month and weekday names), and six
        // rows below: for h = 400, title is 50 and each row is 50.
        double title = h / 8.0;
        double cw = w / 7.0;
        double ch = (h - title * 2) / 6.0;
        // the heading, lines and day numbers are shown unless "showHeader", "showGrid", "showDates" say false
        if (co.getPropertyValue("showHeader") == null || co.getPropertyValueBoolean("showHeader")) {
            String face = co.getPropertyValue("headerFont") == null ? "SansSerif" : co.getPropertyValue("headerFont");
            g.setColor(co.getPropertyValue("headerColor") == null ? Color.BLACK : new Color(co.getPropertyValueInt("headerColor")));
            g.setFont(new Font(face, Font.BOLD, Math.max(6, (int) (title * 0.7))));
            // Month names come from the default locale's DateFormatSymbols, indexed by the same
            // zero-based month.
            String caption = new DateFormatSymbols().getMonths()[month] + " " + year;
            // Centred horizontally using the width measured in the header font.
            g.drawString(caption, (float) ((w - g.getFontMetrics().stringWidth(caption)) / 2), (float) (title * 0.8));
        }
        boolean grid = co.getPropertyValue("showGrid") == null || co.getPropertyValueBoolean("showGrid");
        boolean dates = co.getPropertyValue("showDates") == null || co.getPropertyValueBoolean("showDates");
        g.setColor(Color.BLACK);
        g.setFont(new Font("SansSerif", Font.PLAIN, Math.max(5, (int) Math.min(ch * 0.5, cw * 0.4))));
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            // getShortWeekdays is indexed 1 to 7 from Sunday, so with first = 2 column 0 gets
            // index 2 (Monday) and column 6 wraps to index 1 (Sunday).
            String n = names[(first - 1 + i) % 7 + 1];
            // Weekday names sit in the second title band; the grid starts below it at twice the
            // title height.
            g.drawString(n, (float) (i * cw + 2 * scale), (float) (title * 1.8));
        }
        g.setStroke(new BasicStroke((float) Math.max(0.5, scale * 0.5)));
        // Six rows always suffice: the last cell is at most offset 6 plus 31 minus 1, which is
        // cell 36 in row 5.
        for (int d = 1; d <= days; d++) {
            int cell = offset + d - 1;
            double x = (cell % 7) * cw;
            double y = title * 2 + (cell / 7) * ch;
            if (grid) {
                g.draw(new Rectangle2D.Double(x, y, cw, ch));
            }
            if (dates) {
                // Day numbers hang from the top of the cell by the font's ascent.
                g.drawString(String.valueOf(d), (float) (x + 2 * scale), (float) (y + g.getFontMetrics().getAscent()));
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- text art

    private boolean drawTextArt(Graphics2D g, TextArtObject ta, int w, int h, double scale) {
        String text = ta.getPropertyValue("text");
        // Empty or blank text gives no image at all.
        if (text == null || text.trim().length() == 0) {
            return false;
        }
        String family = ta.getPropertyValue("fontName") != null ? ta.getPropertyValue("fontName") : "SansSerif";
        int size = ta.getPropertyValue("fontSize") != null ? ta.getPropertyValueInt("fontSize") : 48;
        Font font = new Font(family, ta.getPropertyValueInt("fontStyle"), Math.max(1, size));
        // A render context with an identity transform, antialiasing and fractional metrics; the
        // outlines come out in font units and only the fit below sizes them.
        FontRenderContext frc = new FontRenderContext(null, true, true);
        GeneralPath path = new GeneralPath();
        // Each line is laid out on its own; an empty line advances by the font size.
        String[] lines = text.split("\n");
        double y = 0;
        for (String line : lines) {
            if (line.length() == 0) {
                y += font.getSize2D();
                continue;
            }
            TextLayout tl = new TextLayout(line, font, frc);
            y += tl.getAscent();
            Rectangle2D lb = tl.getBounds();
            // Each line is shifted so that its visual bounds are centred on x = 0, which centres
            // lines of different widths over one another.
            path.append(tl.getOutline(AffineTransform.getTranslateInstance(-lb.getCenterX(), y)), false);
            // Descent and leading are added after the line, so the next line's ascent starts below
            // them.
            y += tl.getDescent() + tl.getLeading();
        }
        Shape shape = path;
        if (ta.getPropertyValueBoolean("shapeEnabled")) {
            // Warping runs on the unscaled outline, before the fit, so the fit sizes the bent
            // result.
            shape = warp(shape, ta);
        }
        // fit the letters into the object, leaving room for the stroke
        Rectangle2D sb = shape.getBounds2D();
        // Stroke width is in canvas units; half of it sticks out on each side of the outline, so
        // the fit leaves room for the full width.
        double stroke = ta.getPropertyValueBoolean("strokeEnabled") ? strokeWidth(ta) * scale : 0;
        // the 3D depth: the letters extruded down and to the right
        int depth = (int) Math.round(ta.getPropertyValueInt("depth3D") * scale);
        // With w 300, a stroke of 6 and a depth of 10, 284 pixels remain, and text 142 units wide
        // gives sx = 2; the axes scale separately, so the letters stretch to fill the box.
        double sx = (w - stroke - depth) / Math.max(1, sb.getWidth());
        double sy = (h - stroke - depth) / Math.max(1, sb.getHeight());
        AffineTransform fit = new AffineTransform();
        // Centres the outline in the box minus the depth, leaving the depth band at the right and
        // bottom free for the extrusion.
        fit.translate((w - depth) / 2.0, (h - depth) / 2.0);
        fit.scale(sx, sy);
        fit.translate(-sb.getCenterX(), -sb.getCenterY());
        shape = fit.createTransformedShape(shape);
        Rectangle bounds = new Rectangle(0, 0, w, h);
        if (depth > 0) {
            Graphics2D g2 = (Graphics2D) g.create();
            Paint fill = fillPaint(ta, bounds);
            g2.setColor(fill instanceof Color ? ((Color) fill).darker() : Color.DARK_GRAY);
            // Copies go from farthest to nearest, each one pixel further up and left, so nearer
            // copies cover farther ones and form a solid side; a fill that is not a plain colour
            // gives a dark grey side.
            for (int i = depth; i > 0; i--) {
                g2.fill(AffineTransform.getTranslateInstance(i, i).createTransformedShape(shape));
            }
            g2.dispose();
        }

        // An absent fillEnabled means the fill is on.
        if (ta.getPropertyValue("fillEnabled") == null || ta.getPropertyValueBoolean("fillEnabled")) {
            float fillOpacity = ta.getPropertyValue("fillOpacity") == null ? 1f : (float) ta.getPropertyValueDouble("fillOpacity");
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, clamp(fillOpacity)));
            g2.setPaint(fillPaint(ta, bounds));
            g2.fill(shape);
            // The bevel is drawn on the fill's copy of g, so it takes the fill opacity.
            if (ta.getPropertyValueBoolean("bevelEnabled")) {
                drawBevel(g2, ta, shape, scale);
            }
            g2.dispose();
        }
        // The stroke comes last, over the fill and the bevel.
        if (stroke > 0) {
            float strokeOpacity = ta.getPropertyValue("strokeOpacity") == null ? 1f : (float) ta.getPropertyValueDouble("strokeOpacity");
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, clamp(strokeOpacity)));
            drawStroke(g2, ta, shape, (float) stroke, bounds);
            g2.dispose();
        }
        return true;
    }

    private static double strokeWidth(TextArtObject ta) {
        // The width is in canvas units; callers multiply it by scale.
        return ta.getPropertyValue("strokeWidth") == null ? TextArtObject.DEFAULT_STROKE_WIDTH : ta.getPropertyValueDouble("strokeWidth");
    }

    private Paint fillPaint(TextArtObject ta, Rectangle bounds) {
        TextArtObject.FILL_TYPE type = TextArtObject.FILL_TYPE.SOLIDFILL;
        try {
            // An unknown fill type name is logged and the fill falls back to solid.
            if (ta.getPropertyValue("fillType") != null) {
                type = TextArtObject.FILL_TYPE.valueOf(ta.getPropertyValue("fillType"));
            }
        } catch (IllegalArgumentException e) {
            logger.debug("unknown fill type " + ta.getPropertyValue("fillType"));
        }
        switch (type) {
            case GRADIENTFILL:
                if (ta.getPropertyValue("GradientDefinition") != null) {
                    return gradient(ta.getPropertyValue("GradientDefinition"), bounds);
                }
                // Without a definition, the default gradient is fitted to the box.
                return Utility.proportionateGradient(TextArtObject.DEFAULT_GRADIENT_FILL, bounds);
            case IMAGEFILL:
                BufferedImage img = loadImage(ta.getParentComponent(), ta.getPropertyValue("fillImage"), bounds.width);
                if (img != null) {
                    // The fill picture is stretched once over the whole box rather than repeated
                    // at its own size.
                    return new TexturePaint(img, new Rectangle2D.Double(0, 0, bounds.width, bounds.height));
                }
                // A missing fill picture falls through to the fill colour.
                break;
            case TEXTUREFILL:
                return texture(ta.getPropertyValue("textureFilter"));
            default:
                break;
        }
        // The solid fill and every fallback end here, with the default colour when none is set.
        return ta.getPropertyValue("fillColor") == null ? TextArtObject.DEFAULT_SOLID_FILL_COLOR
                : new Color(ta.getPropertyValueInt("fillColor"), true);
    }

    private void drawStroke(Graphics2D g, TextArtObject ta, Shape shape, float width, Rectangle bounds) {
        TextArtObject.STROKE_FILL_TYPE type = TextArtObject.STROKE_FILL_TYPE.SOLIDSTROKE;
        try {
            if (ta.getPropertyValue("strokeFillType") != null) {
                type = TextArtObject.STROKE_FILL_TYPE.valueOf(ta.getPropertyValue("strokeFillType"));
            }
        } catch (IllegalArgumentException e) {
            logger.debug("unknown stroke type " + ta.getPropertyValue("strokeFillType"));
        }
        // Used only by the solid stroke below.
        Paint first = ta.getPropertyValue("strokeColor") == null ? null : new Color(ta.getPropertyValueInt("strokeColor"), true);
        switch (type) {
            case NEONSTROKE:
                // Neon is a wide line in the edge colour under a thin line in the centre colour:
                // with width 4, an 8 pixel edge and a 2 pixel core.
                g.setPaint(color(ta, "strokeNeonEdgeColor", TextArtObject.DEFAULT_STROKE_NEON_EDGE_FILL));
                g.setStroke(new BasicStroke(width * 2, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
                g.draw(shape);
                g.setPaint(color(ta, "strokeNeonCenterColor", TextArtObject.DEFAULT_STROKE_NEON_CENTER_FILL));
                g.setStroke(new BasicStroke(Math.max(1f, width / 2), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
                g.draw(shape);
                return;
            case GLOWSTROKE:
                // The glow is drawn into its own image, padded by r on each side so the doubled
                // line and its blur fit, then blurred with a radius of at most 20 and drawn back
                // at -r.
                int r = Math.max(1, Math.round(width));
                BufferedImage glow = new BufferedImage(bounds.width + 2 * r, bounds.height + 2 * r, BufferedImage.TYPE_INT_ARGB);
                Graphics2D gg = glow.createGraphics();
                setQuality(gg);
                gg.translate(r, r);
                gg.setPaint(color(ta, "strokeGlowColor", TextArtObject.DEFAULT_STROKE_GLOW_FILL));
                gg.setStroke(new BasicStroke(width * 2, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
                gg.draw(shape);
                gg.dispose();
                // Neon and glow return here and skip the common line below; the glow stands in for
                // the line.
                g.drawImage(blur(glow, Math.min(r, 20)), -r, -r, null);
                return;
            case GRADIENTSTROKE:
                if (ta.getPropertyValue("strokeGradient") != null) {
                    g.setPaint(gradient(ta.getPropertyValue("strokeGradient"), bounds));
                    break;
                }
                g.setPaint(Utility.proportionateGradient(TextArtObject.DEFAULT_GRADIENT_FILL, bounds));
                break;
            default:
                g.setPaint(first != null ? first : Color.BLACK);
                break;
        }
        // Gradient and solid strokes share this round-joined line of the given width.
        g.setStroke(new BasicStroke(width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g.draw(shape);
    }

    /**
     * A raised edge inside the letters: light from the top left, dark to the bottom right; the
     * height sets its strength, the softness its width.
     */
    private void drawBevel(Graphics2D g, TextArtObject ta, Shape shape, double scale) {
        double height = ta.getPropertyValue("bevelHeight") == null ? TextArtObject.DEFAULT_BEVEL_HEIGHT : ta.getPropertyValueDouble("bevelHeight");
        double soft = ta.getPropertyValue("bevelSoftness") == null ? TextArtObject.DEFAULT_BEVEL_SOFTNESS : ta.getPropertyValueDouble("bevelSoftness");
        String bevelShape = ta.getPropertyValue("bevelShape");
        // INNER and DOWN give a sunken edge, and any other or absent shape a raised one; a
        // negative height swaps the two.
        boolean sunken = "INNER".equals(bevelShape) || "DOWN".equals(bevelShape);
        if (height < 0) {
            sunken = !sunken;
        }
        // The opacity of both edges: a height of 100 gives 0.4, and heights of 400 and above reach
        // 1.
        float strength = clamp((float) Math.abs(height) / 500f + 0.2f);
        float width = (float) Math.max(1, soft * scale);
        Graphics2D g2 = (Graphics2D) g.create();
        // Clipped to the letters, so only the inner part of each wide stroke shows.
        g2.clip(shape);
        Color light = new Color(1f, 1f, 1f, strength);
        Color dark = new Color(0f, 0f, 0f, strength);
        g2.setStroke(new BasicStroke(width * 2));
        // The first stroke is shifted down and right, so inside the clip it shows mostly along the
        // top and left edges; in the raised case it is the light one.
        g2.translate(width / 2, width / 2);
        g2.setColor(sunken ? dark : light);
        g2.draw(shape);
        // Moving by -width undoes the first shift and goes as far the other way, to -width/2, so
        // the second colour shows along the bottom and right.
        g2.translate(-width, -width);
        g2.setColor(sunken ? light : dark);
        g2.draw(shape);
        g2.dispose();
    }

    /** Bends the outline: ARC along a circle, SHEAR slanted, WAVE along a sine. */
    static Shape warp(Shape shape, TextArtObject ta) {
        Rectangle2D b = shape.getBounds2D();
        // until another shape is chosen, the shape table's first one: an arc, up
        String type = ta.getPropertyValue("shapeType") == null ? "ARC" : ta.getPropertyValue("shapeType");
        GeneralPath out = new GeneralPath();
        // Flattening turns curves into lines with a tolerance of 1/200 of the height, at least
        // 0.1, so only move, line and close segments arrive and each point can be moved on its
        // own.
        PathIterator it = shape.getPathIterator(null, Math.max(0.1, b.getHeight() / 200));
        double[] c = new double[6];
        // The arc angle is used in radians.
        double angle = ta.getPropertyValueDouble("shapeArcAngle");
        boolean down = ta.getPropertyValueBoolean("shapeArcDown");
        double shearX = ta.getPropertyValueDouble("shapeShearX");
        double shearY = ta.getPropertyValueDouble("shapeShearY");
        double wave = ta.getPropertyValueInt("shapeWaveHeight");
        while (!it.isDone()) {
            int seg = it.currentSegment(c);
            double x = c[0];
            double y = c[1];
            double nx = x;
            double ny = y;
            // u runs from -0.5 at the left edge to 0.5 at the right; the tiny minimum avoids
            // dividing by zero for an outline with no width.
            double u = (x - b.getX()) / Math.max(1e-6, b.getWidth()) - 0.5;
            if ("ARC".equals(type) && angle > 0.01) {
                // the letters stand on a circle whose arc under the text is as long as the text
                double radius = b.getWidth() / angle;
                double a = u * angle;
                double r;
                if (down) {
                    // Down: the centre lies one radius above the top edge, so the top follows the
                    // circle and lower points lie further out.
                    r = radius + (y - b.getY());
                    nx = b.getCenterX() + r * Math.sin(a);
                    ny = b.getY() - radius + r * Math.cos(a);
                } else {
                    // Up: the centre lies one radius below the bottom edge, so the bottom follows
                    // the circle and higher points get a larger radius; at u = 0 on the bottom
                    // edge, ny = maxY.
                    r = radius + (b.getMaxY() - y);
                    nx = b.getCenterX() + r * Math.sin(a);
                    ny = b.getMaxY() + radius - r * Math.cos(a);
                }
            } else if ("SHEAR".equals(type)) {
                // Each point moves in x against its height above or below the centre, and in y
                // with its distance from the centre column.
                nx = x - shearX * (y - b.getCenterY());
                ny = y + shearY * (x - b.getCenterX());
            } else if ("WAVE".equals(type)) {
                // One full sine period across the width, wave units high; the left edge, the
                // middle and the right edge keep their height.
                ny = y + wave * Math.sin(u * 2 * Math.PI);
            }
            if (seg == PathIterator.SEG_MOVETO) {
                out.moveTo((float) nx, (float) ny);
            } else if (seg == PathIterator.SEG_LINETO) {
                out.lineTo((float) nx, (float) ny);
            } else if (seg == PathIterator.SEG_CLOSE) {
                out.closePath();
            }
            it.next();
        }
        // The winding rule is kept so that the holes in letters such as o stay open.
        out.setWindingRule(it.getWindingRule());
        return out;
    }

    /** A generated texture for a texture fill. */
    private static Paint texture(String filter) {
        // A tile 64 pixels square; the random seed is the hash of the filter name, so a given
        // filter always yields the same grain.
        int n = 64;
        BufferedImage img = new BufferedImage(n, n, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(filter == null ? 0 : filter.hashCode());
        for (int y = 0; y < n; y++) {
            for (int x = 0; x < n; x++) {
                int v;
                if ("CHECKFILTER".equals(filter)) {
                    // A checkerboard of 8 pixel squares, light at 230 and dark at 60.
                    v = ((x / 8 + y / 8) % 2 == 0) ? 230 : 60;
                } else if ("WOODFILTER".equals(filter)) {
                    // Distance from the centre column, with y squeezed to a fifth, gives stretched
                    // rings; the values swing from 70 to 170.
                    double d = Math.sqrt((x - n / 2) * (x - n / 2) + (y * 0.2) * (y * 0.2));
                    v = 120 + (int) (50 * Math.sin(d));
                } else if ("BRUSHEDMETALFILTER".equals(filter)) {
                    // Brushed metal: noise from 170 to 209 on even rows and 10 lower on odd rows,
                    // giving fine stripes.
                    v = 170 + random.nextInt(40) - (y % 2) * 10;
                } else {
                    // Any other or absent filter gives plain grey noise from 90 to 209.
                    v = 90 + random.nextInt(120);
                }
                int r = v;
                int gr = v;
                int bl = v;
                if ("WOODFILTER".equals(filter)) {
                    // Wood is tinted warm: red raised by 50 up to 255, and blue halved.
                    r = Math.min(255, v + 50);
                    bl = v / 2;
                }
                img.setRGB(x, y, (r << 16) | (gr << 8) | bl);
            }
        }
        return new TexturePaint(img, new Rectangle(0, 0, n, n));
    }

    // ---------------------------------------------------------------- helpers

    /** The ARGB colour stored under key, or absent. */
    private static Paint color(PageObject po, String key, Paint absent) {
        // The stored value is read as ARGB, so its alpha is kept.
        return po.getPropertyValue(key) == null ? absent : new Color(po.getPropertyValueInt(key), true);
    }

    static Paint gradient(String definition, Rectangle bounds) {
        // Parses the stored definition and fits the gradient to bounds.
        MultipleGradientPaint p = Utility.stringToGradient(definition);
        return Utility.proportionateGradient(p, bounds);
    }

    static float clamp(float f) {
        // AlphaComposite.getInstance and the float Color constructor both throw for values outside
        // 0 to 1.
        return Math.max(0f, Math.min(1f, f));
    }

    private static int subsample(int sourceSize, int targetSize) {
        // The largest whole factor that still leaves about twice the target: 4000 into 500 gives
        // 4, and 900 into 500 gives 1.
        return Math.max(1, sourceSize / Math.max(1, targetSize * 2));
    }

    /** Loads the named file of the object folder, subsampled for a drawing width of width pixels. */
    private BufferedImage loadImage(ProjectComponent owner, String name, int width) {
        // Returns null for no name, no owner, no file or an unreadable size.
        if (name == null || owner == null) {
            return null;
        }
        File file = ProjectUtils.getObjectFile(owner, name);
        if (file == null) {
            return null;
        }
        // The size is read first so the subsampling can be chosen before any pixels load.
        Dimension size = imageSize(file);
        if (size == null) {
            return null;
        }
        return loadImage(file, subsample(size.width, width));
    }

    private BufferedImage loadImage(File file, int sub) {
        // Print always loads at full resolution, whatever was asked.
        if (print) {
            sub = 1;
        }
        // The file time in the key makes a rewritten file miss the cache.
        String key = file.getAbsolutePath() + '#' + sub + '#' + file.lastModified();
        synchronized (images) {
            BufferedImage img = images.get(key);
            if (img != null) {
                return img;
            }
        }
        // Loading runs outside the lock, so other threads can use the cache meanwhile; two threads
        // may load the same file, and the later put replaces the earlier one.
        try {
            BufferedImage img = ImageToolKit.loadImage(file.getAbsolutePath(), sub, true);
            // Full-resolution print images are not kept, so they do not push screen images out of
            // the cache.
            if (!print) {
                synchronized (images) {
                    images.put(key, img);
                }
            }
            return img;
        } catch (Exception e) {
            // Any load failure is logged and reported as null, and callers treat it as a missing
            // picture.
            logger.warn("Cannot load " + file + ": " + e.getMessage());
            return null;
        }
    }

    private static Dimension imageSize(File file) {
        String key = file.getAbsolutePath() + '#' + file.lastModified();
        synchronized (sizes) {
            // containsKey rather than a null check, so a cached null is returned without probing
            // the file again.
            if (sizes.containsKey(key)) {
                return sizes.get(key);
            }
        }
        Dimension d = null;
        // Directories and missing files are not probed and are recorded as null.
        if (file.isFile()) {
            try {
                d = ImageToolKit.getImageSize(file.getAbsolutePath());
            } catch (Exception e) {
                logger.warn("Cannot read " + file + ": " + e.getMessage());
            }
        }
        synchronized (sizes) {
            sizes.put(key, d);
        }
        return d;
    }
}
