// Stands in for Cling's RegistryListener (org.fourthline.cling.registry), which no registry serves:
// only the remote-device notices the app listens to.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.RemoteDevice;

public interface RegistryListener {

    void remoteDeviceAdded(Registry registry, RemoteDevice device);

    void remoteDeviceRemoved(Registry registry, RemoteDevice device);
}
