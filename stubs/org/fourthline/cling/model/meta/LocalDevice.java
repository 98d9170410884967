// Stands in for Cling's LocalDevice (org.fourthline.cling.model.meta), which no registry serves: a
// device this phone offers, its services answered by local implementations.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;

public class LocalDevice extends Device {

    public LocalDevice(DeviceType type, DeviceDetails details, Service... services) {
        super(type, details, services);
    }
}
