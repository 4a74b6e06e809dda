/*
 * Renders list entries as a centered thumbnail with a caption below it. An Icon value is shown as
 * it is, and a BufferedImage is scaled to the cell on every call. Any other value is taken as a
 * file path: its caption is the file name without extension, and its thumbnail comes from
 * ImageToolKit.getThumbnail. Thumbnails are kept in one synchronized cache shared by all instances
 * and keyed by absolute path and thumbnail size.
 */
package com.gallarel.renderer;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

/**
 * Shows a gallery item (an image file, a path or an image) as a thumbnail with its name below.
 */
public class EmbellishmentListCellRenderer extends DefaultListCellRenderer {

    private static final long serialVersionUID = 1L;

    private static Logger logger = Logger.getLogger(EmbellishmentListCellRenderer.class);

    /** thumbnails by path and size, the oldest dropped first */
    private static final Map<String, Icon> cache = Collections.synchronizedMap(new LinkedHashMap<String, Icon>(64, 0.75f, true) {
        private static final long serialVersionUID = 1L;

        // Because the map is built in access order (third constructor argument true), each get
        // refreshes an entry, so once more than 300 entries exist the least recently used one is
        // dropped.
        protected boolean removeEldestEntry(Map.Entry<String, Icon> eldest) {
            return size() > 300;
        }
    });

    public EmbellishmentListCellRenderer() {
        super();
        setHorizontalAlignment(SwingConstants.CENTER);
        setVerticalTextPosition(SwingConstants.BOTTOM);
        setHorizontalTextPosition(SwingConstants.CENTER);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        // A null value is passed so the superclass does not set text from value.toString(), while
        // selection colors and focus border are still applied.
        super.getListCellRendererComponent(list, null, index, isSelected, cellHasFocus);
        // The box leaves 24 px for the caption and 8 px of width, never going under 16: a 128x128
        // cell gives a 120x104 thumbnail.
        int w = list.getFixedCellWidth() > 0 ? list.getFixedCellWidth() : 128;
        int h = list.getFixedCellHeight() > 0 ? list.getFixedCellHeight() : 128;
        int th = Math.max(16, h - 24);
        int tw = Math.max(16, w - 8);
        Icon icon = null;
        String text = null;
        if (value instanceof Icon) {
            icon = (Icon) value;
        } else if (value instanceof BufferedImage) {
            icon = new ImageIcon(ImageToolKit.scaleToFit((BufferedImage) value, tw, th));
        } else if (value != null) {
            // Any other value's toString() is treated as a file path.
            File f = value instanceof File ? (File) value : new File(value.toString());
            text = f.getName();
            int dot = text.lastIndexOf('.');
            // dot > 0 keeps names that begin with a dot, such as ".hidden", whole, while
            // "beach.jpg" becomes "beach".
            if (dot > 0) {
                text = text.substring(0, dot);
            }
            // The size is part of the key, so the same file shown in cells of different sizes gets
            // separate entries.
            String key = f.getAbsolutePath() + '@' + tw + 'x' + th;
            icon = cache.get(key);
            // Failed loads are not cached and are tried again on the next call; paths that are not
            // regular files get no icon.
            if (icon == null && f.isFile()) {
                try {
                    icon = new ImageIcon(ImageToolKit.getThumbnail(f.getAbsolutePath(), tw, th));
                    cache.put(key, icon);
                } catch (Exception e) {
                    logger.debug("no thumbnail for " + f + ": " + e.getMessage());
                }
            }
        }
        // The renderer is reused for every cell, so icon, text and tooltip are set on each call,
        // null included, to clear the previous cell's values.
        setIcon(icon);
        setText(text);
        setToolTipText(text);
        return this;
    }
}
