/*
 * Replacement for the networking library's core (not served by any registry): the executors on
 * which requests run (forNetworkTasks()) and on which their results are delivered, the main
 * thread (forMainThreadTasks()).
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class NetworkCore {
    private static NetworkCore instance;
    public final ExecutorSupplier executorSupplier = new ExecutorSupplier();

    public static synchronized NetworkCore getInstance() {
        if (instance == null) {
            instance = new NetworkCore();
        }
        return instance;
    }

    public static final class ExecutorSupplier {
        private final ExecutorService network = Executors.newFixedThreadPool(3);
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final Executor mainThread = mainHandler::post;

        public ExecutorService forNetworkTasks() {
            return network;
        }

        public Executor forMainThreadTasks() {
            return mainThread;
        }
    }
}
