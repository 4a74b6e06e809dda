/*
 * Stand-in for the StarBurn disc burning SDK (com.rocketdivision.jstarburn), written for this project.
 * A disc recorder is a device this program has no driver for: no drive is ever found.
 */
package com.rocketdivision.jstarburn;

/**
 * Describes an optical drive.
 */
public class DeviceInfo {

    private final String productId;
    private final String deviceName;

    public DeviceInfo(String productId, String deviceName) {
        this.productId = productId;
        this.deviceName = deviceName;
    }

    public String getProductId() {
        return productId;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
