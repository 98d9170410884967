// Stands in for Cling (org.fourthline.cling), which no registry serves: its UpnpService, working in
// this process (see transport.LocalNetwork) instead of over SSDP, SOAP and GENA sockets.
package org.fourthline.cling;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

public interface UpnpService {

    Registry getRegistry();

    ControlPoint getControlPoint();

    void shutdown();
}
