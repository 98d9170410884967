// Stands in for Cling's UDAServiceType (org.fourthline.cling.model.types), which no registry serves:
// a service type of the UPnP Forum's schemas-upnp-org namespace, version 1.
package org.fourthline.cling.model.types;

public class UDAServiceType extends ServiceType {

    public UDAServiceType(String type) {
        super("schemas-upnp-org", type, 1);
    }
}
