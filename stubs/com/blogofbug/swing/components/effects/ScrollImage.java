/*
 * Stand-in for the blogofbug Swing effects library (com.blogofbug.swing.components.effects), written for this project.
 */
package com.blogofbug.swing.components.effects;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Scrolls an image up across the container, from below its bottom edge until it has left the
 * top, over a background colour.
 */
public class ScrollImage implements Effect {

    private static final int STEP = 2;

    private final Color background;
    private final BufferedImage image;
    private final EffectContainer container;
    private int y = Integer.MIN_VALUE;

    public ScrollImage(Color background, BufferedImage image, EffectContainer container) {
        this.background = background;
        this.image = image;
        this.container = container;
    }

    public long update() {
        if (image == null) return -1;
        if (y == Integer.MIN_VALUE) y = container.getHeight();
        y -= STEP;
        return y + image.getHeight() < 0 ? -1 : y + image.getHeight();
    }

    public void paintEffect(Graphics2D g) {
        g.setColor(background);
        g.fillRect(0, 0, container.getWidth(), container.getHeight());
        if (image != null) g.drawImage(image, (container.getWidth() - image.getWidth()) / 2, y, null);
    }
}
