/*
 * Replacement for the networking library's core (not served by any registry): the executors on
 * which requests run (a.b()) and on which their results are delivered, the main thread (a.c()).
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class aia {
    private static aia instance;
    public final ExecutorSupplier a = new ExecutorSupplier();

    public static synchronized aia a() {
        if (instance == null) {
            instance = new aia();
        }
        return instance;
    }

    public static final class ExecutorSupplier {
        private final ExecutorService network = Executors.newFixedThreadPool(3);
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final Executor mainThread = mainHandler::post;

        public ExecutorService b() {
            return network;
        }

        public Executor c() {
            return mainThread;
        }
    }
}
