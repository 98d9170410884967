// In-process stand-in for the LAN that Cling's transport reaches over multicast (SSDP): devices say
// alive and byebye here, and every registry of this process hears it or searches it. Not a Cling
// class; the TV stand-in (standin.TvRenderer) announces itself here.
package org.fourthline.cling.transport;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.registry.Registry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocalNetwork {

    private static final CopyOnWriteArrayList<Device> devices = new CopyOnWriteArrayList<>();
    private static final List<Registry> registries = new CopyOnWriteArrayList<>();

    /** ssdp:alive; a device of another host reaches every listening registry. */
    public static void alive(Device device) {
        if (devices.addIfAbsent(device) && device instanceof RemoteDevice) {
            for (Registry registry : registries) {
                registry.addDevice((RemoteDevice) device);
            }
        }
    }

    /** ssdp:byebye; the device is gone and stops answering. */
    public static void byebye(Device device) {
        if (devices.remove(device) && device instanceof RemoteDevice) {
            for (Registry registry : registries) {
                registry.removeDevice((RemoteDevice) device);
            }
        }
    }

    public static boolean isAlive(Device device) {
        return devices.contains(device);
    }

    public static void join(Registry registry) {
        registries.add(registry);
    }

    public static void leave(Registry registry) {
        registries.remove(registry);
    }

    /** M-SEARCH: every device of another host on the network answers into the registry. */
    public static void search(Registry registry) {
        for (Device device : devices) {
            if (device instanceof RemoteDevice) {
                registry.addDevice((RemoteDevice) device);
            }
        }
    }
}
