// Stands in for Cling's UDADeviceType (org.fourthline.cling.model.types), which no registry serves:
// a device type of the UPnP Forum's schemas-upnp-org namespace, version 1.
package org.fourthline.cling.model.types;

public class UDADeviceType extends DeviceType {

    public UDADeviceType(String type) {
        super("schemas-upnp-org", type, 1);
    }
}
