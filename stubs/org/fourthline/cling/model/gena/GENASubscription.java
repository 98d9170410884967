// Stands in for Cling's GENASubscription (org.fourthline.cling.model.gena), which no registry serves:
// a subscription to a service's evented state variables and the values of its latest event.
package org.fourthline.cling.model.gena;

import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.state.StateVariableValue;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class GENASubscription {

    protected final Service service;
    private Map<String, StateVariableValue> currentValues = Collections.emptyMap();

    protected GENASubscription(Service service) {
        this.service = service;
    }

    public Service getService() {
        return service;
    }

    public synchronized Map<String, StateVariableValue> getCurrentValues() {
        return currentValues;
    }

    /** An event from the service: its values become the current ones. */
    public void receive(Map<String, ?> values) {
        Map<String, StateVariableValue> next = new HashMap<>();
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            next.put(entry.getKey(), new StateVariableValue(entry.getValue()));
        }
        synchronized (this) {
            currentValues = next;
        }
        eventReceived();
    }

    public abstract void eventReceived();
}
