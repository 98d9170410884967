// Stands in for Cling's Service (org.fourthline.cling.model.meta), which no registry serves: a
// device's service whose actions and events go to an Implementation in this process, where Cling
// would use SOAP and GENA.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.action.ActionException;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.gena.GENASubscription;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.transport.LocalNetwork;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Service {

    /** What answers the actions and holds the evented state (the device's side of the service). */
    public interface Implementation {
        void invoke(ActionInvocation invocation) throws ActionException;

        /** Every evented state variable with its current value. */
        Map<String, ?> getEventedValues();
    }

    private final ServiceType serviceType;
    private final Implementation implementation;
    private final List<GENASubscription> subscriptions = new CopyOnWriteArrayList<>();
    Device device;

    public Service(ServiceType serviceType, Implementation implementation) {
        this.serviceType = serviceType;
        this.implementation = implementation;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public Device getDevice() {
        return device;
    }

    public void invoke(ActionInvocation invocation) throws ActionException {
        checkReachable();
        implementation.invoke(invocation);
    }

    /** The subscriber gets an event with all current values at once, as GENA's initial event. */
    public void subscribe(GENASubscription subscription) throws ActionException {
        checkReachable();
        subscriptions.add(subscription);
        subscription.receive(implementation.getEventedValues());
    }

    public void unsubscribe(GENASubscription subscription) {
        subscriptions.remove(subscription);
    }

    /** Called by the implementation when evented values change. */
    public void fireEvent(Map<String, ?> values) {
        for (GENASubscription subscription : subscriptions) {
            subscription.receive(values);
        }
    }

    private void checkReachable() throws ActionException {
        if (device instanceof RemoteDevice && !LocalNetwork.isAlive(device)) {
            throw new ActionException(501, "Device " + device.getDetails().getFriendlyName() + " is unreachable");
        }
    }
}
