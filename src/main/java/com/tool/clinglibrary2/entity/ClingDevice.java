/*
 * Holds the Cling device of one renderer; without its own equals, two instances match only when
 * they are the same object.
 */
package com.tool.clinglibrary2.entity;

import org.fourthline.cling.model.meta.Device;

/**
 * A renderer found on the network.
 */
public class ClingDevice {

    private final Device device;

    public ClingDevice(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }
}
