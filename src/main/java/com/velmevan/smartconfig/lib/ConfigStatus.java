package com.velmevan.smartconfig.lib;

/**
 * Result of a smart config run: the MAC of the configured device (single mode) and the number of
 * distinct devices configured (multiple mode).
 */
public class ConfigStatus {

    /**
     * Filled in single mode (deviceCountMode 1).
     */
    public String mac;

    /**
     * Counts distinct MACs, so a device reported twice counts once.
     */
    public int successAmount;
}
