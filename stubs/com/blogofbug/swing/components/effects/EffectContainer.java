/*
 * Stand-in for the blogofbug Swing effects library (com.blogofbug.swing.components.effects), written for this project.
 */
package com.blogofbug.swing.components.effects;

/**
 * A component that runs effects over itself.
 */
public interface EffectContainer {

    /** Starts running the effect. */
    void addEffect(Effect effect);

    int getWidth();

    int getHeight();
}
