/*
 * Stand-in for the StarBurn disc burning SDK (com.rocketdivision.jstarburn), written for this project.
 * A disc recorder is a device this program has no driver for: no drive is ever found.
 */
package com.rocketdivision.jstarburn;

/**
 * A drive operation failed.
 */
public class JStarBurnException extends Exception {

    public JStarBurnException(String message) {
        super(message);
    }
}
