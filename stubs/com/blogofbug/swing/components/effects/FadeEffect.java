/*
 * Stand-in for the blogofbug Swing effects library (com.blogofbug.swing.components.effects), written for this project.
 */
package com.blogofbug.swing.components.effects;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Fades a colour over the whole container from one opacity to another in about a second.
 */
public class FadeEffect implements Effect {

    private static final int FRAMES = 25;

    private final Color color;
    private final float fromAlpha;
    private final float toAlpha;
    private final EffectContainer container;
    private int frame;

    public FadeEffect(Color color, float fromAlpha, float toAlpha, EffectContainer container) {
        this.color = color;
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
        this.container = container;
    }

    public long update() {
        if (frame >= FRAMES) return -1;
        return ++frame;
    }

    public void paintEffect(Graphics2D g) {
        float alpha = fromAlpha + (toAlpha - fromAlpha) * frame / FRAMES;
        g.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), Math.round(alpha * 255)));
        g.fillRect(0, 0, container.getWidth(), container.getHeight());
    }
}
