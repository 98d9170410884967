// Stands in for Cling's ControlPoint (org.fourthline.cling.controlpoint), which no registry serves:
// search and action/subscription execution on a thread pool, as Cling does, but in this process.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.transport.LocalNetwork;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

public class ControlPoint {

    private final Registry registry;
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable task) {
            Thread thread = new Thread(task, "cling-control-point");
            thread.setDaemon(true);
            return thread;
        }
    });

    public ControlPoint(Registry registry) {
        this.registry = registry;
    }

    public Registry getRegistry() {
        return registry;
    }

    /** Searches all devices; the answers arrive in the registry a little later. */
    public void search() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                LocalNetwork.search(registry);
            }
        });
    }

    public Future<?> execute(ActionCallback callback) {
        return executor.submit(callback);
    }

    public void execute(SubscriptionCallback callback) {
        executor.execute(callback);
    }

    public void shutdown() {
        executor.shutdownNow();
    }
}
