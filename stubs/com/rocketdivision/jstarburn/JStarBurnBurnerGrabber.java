/*
 * Stand-in for the StarBurn disc burning SDK (com.rocketdivision.jstarburn), written for this project.
 * A disc recorder is a device this program has no driver for: no drive is ever found.
 */
package com.rocketdivision.jstarburn;

/**
 * A handle on an attached drive. None is ever made here, since no drive is found.
 */
public class JStarBurnBurnerGrabber {

    private JStarBurnBurnerGrabber() {
    }
}
