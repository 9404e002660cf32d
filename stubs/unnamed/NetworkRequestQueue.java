/*
 * Replacement for the networking library's request queue (not served by any registry): each
 * request gets a sequence number and runs through RequestRunnable on the network executor.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class NetworkRequestQueue {
    private static NetworkRequestQueue instance;
    private final Set<NetworkRequest<?>> requests = Collections.synchronizedSet(new HashSet<>());
    private final AtomicInteger sequence = new AtomicInteger();

    public static synchronized NetworkRequestQueue getInstance() {
        if (instance == null) {
            instance = new NetworkRequestQueue();
        }
        return instance;
    }

    public void addRequest(NetworkRequest<?> request) {
        request.sequenceNumber = sequence.incrementAndGet();
        requests.add(request);
        NetworkCore.getInstance().executorSupplier.forNetworkTasks().execute(new RequestRunnable(request));
    }

    void finish(NetworkRequest<?> request) {
        requests.remove(request);
    }
}
