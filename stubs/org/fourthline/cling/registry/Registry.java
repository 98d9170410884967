// Stands in for Cling's Registry (org.fourthline.cling.registry), which no registry serves: the
// devices of this phone and the ones heard on the in-process network, with listeners.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.transport.LocalNetwork;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Registry {

    private final List<LocalDevice> localDevices = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<RemoteDevice> remoteDevices = new CopyOnWriteArrayList<>();
    private final List<RegistryListener> listeners = new CopyOnWriteArrayList<>();

    public Registry() {
        LocalNetwork.join(this);
    }

    public void addListener(RegistryListener listener) {
        listeners.add(listener);
    }

    public void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }

    /** A device of this phone: kept and announced on the network. */
    public void addDevice(LocalDevice device) {
        localDevices.add(device);
        LocalNetwork.alive(device);
    }

    /** A device heard on the network; listeners learn of it once. */
    public void addDevice(RemoteDevice device) {
        if (remoteDevices.addIfAbsent(device)) {
            for (RegistryListener listener : listeners) {
                listener.remoteDeviceAdded(this, device);
            }
        }
    }

    public void removeDevice(RemoteDevice device) {
        if (remoteDevices.remove(device)) {
            for (RegistryListener listener : listeners) {
                listener.remoteDeviceRemoved(this, device);
            }
        }
    }

    public Collection<LocalDevice> getLocalDevices() {
        return new ArrayList<>(localDevices);
    }

    public Collection<Device> getDevices() {
        List<Device> all = new ArrayList<Device>(localDevices);
        all.addAll(remoteDevices);
        return all;
    }

    public void shutdown() {
        LocalNetwork.leave(this);
        for (LocalDevice device : localDevices) {
            LocalNetwork.byebye(device);
        }
        localDevices.clear();
        remoteDevices.clear();
        listeners.clear();
    }
}
