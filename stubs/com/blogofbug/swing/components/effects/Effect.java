/*
 * Stand-in for the blogofbug Swing effects library (com.blogofbug.swing.components.effects), written for this project.
 */
package com.blogofbug.swing.components.effects;

import java.awt.Graphics2D;

/**
 * An animation drawn over an {@link EffectContainer}, one frame per timer tick.
 */
public interface Effect {

    /** Advances one frame; returns -1 when the effect has finished. */
    long update();

    /** Paints the current frame over the container. */
    void paintEffect(Graphics2D g);
}
