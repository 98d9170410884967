// Stands in for Cling's SubscriptionCallback (org.fourthline.cling.controlpoint), which no registry
// serves: subscribes to a service's events (first event: all current values) until end().
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.action.ActionException;
import org.fourthline.cling.model.gena.GENASubscription;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;

/**
 * Cling's class also declares established, ended and eventsMissed. This stub calls back only on
 * failure and on events, and its end() notifies nobody.
 */
public abstract class SubscriptionCallback implements Runnable {

    protected final Service service;
    private GENASubscription subscription;
    private boolean ended;

    protected SubscriptionCallback(Service service) {
        this.service = service;
    }

    public Service getService() {
        return service;
    }

    @Override
    public synchronized void run() {
        if (ended) {
            return;
        }
        subscription = new GENASubscription(service) {
            @Override
            public void eventReceived() {
                SubscriptionCallback.this.eventReceived(this);
            }
        };
        try {
            service.subscribe(subscription);
        } catch (ActionException e) {
            failed(subscription, null, e, "Subscription failed: " + e.getMessage());
            subscription = null;
        }
    }

    public synchronized void end() {
        ended = true;
        if (subscription != null) {
            service.unsubscribe(subscription);
            subscription = null;
        }
    }

    protected abstract void failed(GENASubscription subscription, UpnpResponse responseStatus, Exception exception, String defaultMsg);

    protected abstract void eventReceived(GENASubscription subscription);
}
