package com.tool.clinglibrary2.event;

/**
 * The current renderer changed; DeviceManager has it.
 */
public class CurrentDeviceEvent {
}
