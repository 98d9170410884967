/*
 * Tracks the MediaRenderer devices that a Cling registry reports, each wrapped in a ClingDevice,
 * and holds the one chosen for casting. Changes come in through a RegistryListener that watch
 * attaches. Each change to the list posts a DeviceEvent on the default EventBus, and each
 * selection posts a CurrentDeviceEvent. Readers get copies of the list.
 */
package com.tool.clinglibrary2.manager;

import com.tool.clinglibrary2.entity.ClingDevice;
import com.tool.clinglibrary2.event.CurrentDeviceEvent;
import com.tool.clinglibrary2.event.DeviceEvent;

import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.registry.RegistryListener;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The renderers (UPnP MediaRenderer devices) the registry has found, and the one casts go to.
 */
public class DeviceManager {

    private static final UDADeviceType RENDERER = new UDADeviceType("MediaRenderer");
    private static final DeviceManager INSTANCE = new DeviceManager();

    /**
     * Copy-on-write, so a reader's iteration is not disturbed when the registry callbacks add or
     * remove entries.
     */
    private final List<ClingDevice> devices = new CopyOnWriteArrayList<>();
    /**
     * Volatile, so a selection made on one thread is seen by readers on others.
     */
    private volatile ClingDevice currDevice;

    private final RegistryListener listener = new RegistryListener() {
        @Override
        public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
            // Only devices whose type equals RENDERER are kept. Other device types are ignored and
            // post no event.
            if (RENDERER.equals(device.getType())) {
                devices.add(new ClingDevice(device));
                EventBus.getDefault().post(new DeviceEvent());
            }
        }

        @Override
        public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {
            // Iterates a snapshot of the copy-on-write list, so removing from it inside the loop
            // is allowed. Matching is by identity with the registry's RemoteDevice.
            for (ClingDevice clingDevice : devices) {
                if (clingDevice.getDevice() == device) {
                    devices.remove(clingDevice);
                    if (currDevice == clingDevice) {
                        // Goes through the setter rather than assigning the field, so listeners
                        // also get a CurrentDeviceEvent when the selected renderer disappears.
                        setCurrClingDevice(null);
                    }
                    EventBus.getDefault().post(new DeviceEvent());
                }
            }
        }
    };

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    /** Follows a new registry: what an earlier one found is forgotten. */
    void watch(Registry registry) {
        devices.clear();
        currDevice = null;
        registry.addListener(listener);
    }

    public List<ClingDevice> getClingDeviceList() {
        // A copy, so callers can neither change the tracked list nor see it change under them.
        return new ArrayList<>(devices);
    }

    public ClingDevice getCurrClingDevice() {
        return currDevice;
    }

    public void setCurrClingDevice(ClingDevice device) {
        currDevice = device;
        EventBus.getDefault().post(new CurrentDeviceEvent());
    }
}
