package com.gallarel.util;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

/**
 * Shows one picture file, over an optional background image. Setting {@link #imagePath} to null
 * clears the picture.
 */
public class ImageComponent extends JPanel {
    /** Path of the picture shown, or null for none. */
    public String imagePath;

    private Image image;
    private BufferedImage backgroundImage;
    private boolean fitIn;

    public ImageComponent() {
        // No layout manager; this panel only paints.
        super(null);
    }

    /** True: the picture is scaled to fit, keeping its shape; false: drawn at its own size. */
    public void setFitInFlag(boolean fitIn) {
        this.fitIn = fitIn;
    }

    /** Loads the picture at <code>path</code>. */
    public void setImageFilePath(String path) throws IOException {
        BufferedImage img = ImageIO.read(new File(path));
        if (img == null) {
            // ImageIO.read returns null when no reader knows the format. The current picture and
            // path are changed only after a successful read.
            throw new IOException("Not a picture: " + path);
        }
        image = img;
        imagePath = path;
    }

    /** Image drawn over the whole component behind the picture; null for none. */
    public void setBackgroundImage(BufferedImage img) {
        backgroundImage = img;
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Insets in = getInsets();
        int w = getWidth() - in.left - in.right;
        int h = getHeight() - in.top - in.bottom;
        // A copy, so that the hints and dispose do not reach the caller's Graphics.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        if (backgroundImage != null) {
            // The background is stretched over the whole inner area, without keeping its shape.
            g2.drawImage(backgroundImage, in.left, in.top, w, h, null);
        }
        // A null imagePath hides the picture even while one is loaded.
        if (imagePath != null && image != null) {
            int iw = image.getWidth(null);
            int ih = image.getHeight(null);
            // A size that is not known yet (-1) falls back to drawing at the picture's own size.
            if (fitIn && iw > 0 && ih > 0) {
                // Small pictures are enlarged too. For example, 800x600 in a 400x400 area gives a
                // scale of 0.5, drawn 400x300 and 50 pixels down.
                double scale = Math.min((double) w / iw, (double) h / ih);
                int sw = (int) Math.round(iw * scale);
                int sh = (int) Math.round(ih * scale);
                g2.drawImage(image, in.left + (w - sw) / 2, in.top + (h - sh) / 2, sw, sh, null);
            } else {
                g2.drawImage(image, in.left, in.top, null);
            }
        }
        g2.dispose();
    }
}
