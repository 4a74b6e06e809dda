/*
 * Stand-in for the blogofbug Swing effects library (com.blogofbug.swing.components.effects), written for this project.
 */
package com.blogofbug.swing.components.effects;

import java.awt.Graphics2D;

/**
 * Runs effects one after another; itself an effect.
 */
public class EffectSequence implements Effect {

    private final Effect[] effects;
    private int current;

    public EffectSequence(Effect[] effects) {
        this.effects = effects.clone();
    }

    public long update() {
        while (current < effects.length && effects[current].update() == -1) {
            current++;
        }
        return current < effects.length ? current : -1;
    }

    public void paintEffect(Graphics2D g) {
        if (current < effects.length) effects[current].paintEffect(g);
    }
}
