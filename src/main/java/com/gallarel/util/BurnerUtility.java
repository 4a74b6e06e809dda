package com.gallarel.util;

import com.rocketdivision.jstarburn.DeviceInfo;
import com.rocketdivision.jstarburn.JStarBurnBurnerGrabber;
import com.rocketdivision.jstarburn.JStarBurnException;

/**
 * Disc-burner helpers of the burn wizard.
 */
public final class BurnerUtility {
    /** Wizard setting: present (any value) when a rewritable disc is to be erased first. */
    public static final String ERASE_DISC_KEY = "eraseDisc";

    /** Data rate of a CD at 1X, in KB/s. */
    static final int CD_1X_KBPS = 176;

    private BurnerUtility() {
    }

    /**
     * Opens the recorder described by <code>d</code>. No disc recorder driver is available to
     * this program, so the attempt always fails.
     */
    public static JStarBurnBurnerGrabber attachToDevice(DeviceInfo d) throws JStarBurnException {
        // Always throws, with a message built from the localized text and the device name.
        throw new JStarBurnException(Utility.buildString(Res.get("BurnerUtility.noDevice"), d.getDeviceName()));
    }

    /** The X write speed of a data rate in KB/s (CD speeds; at least 1X). */
    public static int getSpeedXFromKbps(JStarBurnBurnerGrabber g, int kbps) throws JStarBurnException {
        // Rounds to the nearest X, at least 1X. For example, 1764 KB/s gives 10X, 100 KB/s gives
        // round(0.57) = 1X, and 0 gives 1X.
        return Math.max(1, Math.round((float) kbps / CD_1X_KBPS));
    }

    /** A recorder found on a system other than Windows. */
    public static class MacRecorder {
        private final String name;

        public MacRecorder(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public String toString() {
            return name;
        }
    }
}
