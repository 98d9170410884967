// Stands in for Cling's RemoteDevice (org.fourthline.cling.model.meta), which no registry serves: a
// device of another host on the network; its services fail once it has said byebye.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;

public class RemoteDevice extends Device {

    public RemoteDevice(DeviceType type, DeviceDetails details, Service... services) {
        super(type, details, services);
    }
}
