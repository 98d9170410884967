// Stands in for Cling's AndroidUpnpService (org.fourthline.cling.android), which no registry serves:
// what the binder of AndroidUpnpServiceImpl gives.
package org.fourthline.cling.android;

import org.fourthline.cling.UpnpService;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

public interface AndroidUpnpService {

    UpnpService get();

    Registry getRegistry();

    ControlPoint getControlPoint();
}
