package com.tool.clinglibrary2.event;

/**
 * A renderer was found or went away; DeviceManager has the list.
 */
public class DeviceEvent {
}
