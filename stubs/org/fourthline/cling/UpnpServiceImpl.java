// Stands in for Cling's UpnpServiceImpl (org.fourthline.cling), which no registry serves: a registry
// that hears the in-process network and a control point that runs actions on a thread pool.
package org.fourthline.cling;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

public class UpnpServiceImpl implements UpnpService {

    private final Registry registry = new Registry();
    private final ControlPoint controlPoint = new ControlPoint(registry);

    @Override
    public Registry getRegistry() {
        return registry;
    }

    @Override
    public ControlPoint getControlPoint() {
        return controlPoint;
    }

    /** Says byebye for the local devices, stops hearing the network and stops the control point. */
    @Override
    public void shutdown() {
        registry.shutdown();
        controlPoint.shutdown();
    }
}
