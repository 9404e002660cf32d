/*
 * Replacement for the networking library's request queue (not served by any registry): each
 * request gets a sequence number and runs through RequestRunnable on the network executor.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class aja {
    private static aja instance;
    private final Set<aht<?>> requests = Collections.synchronizedSet(new HashSet<>());
    private final AtomicInteger sequence = new AtomicInteger();

    public static synchronized aja b() {
        if (instance == null) {
            instance = new aja();
        }
        return instance;
    }

    public void a(aht<?> request) {
        request.d = sequence.incrementAndGet();
        requests.add(request);
        aia.a().a.b().execute(new RequestRunnable(request));
    }

    void finish(aht<?> request) {
        requests.remove(request);
    }
}
