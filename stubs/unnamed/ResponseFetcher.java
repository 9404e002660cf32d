/*
 * Replacement for the networking library's initialisation (not served by any registry): keeps the
 * application context and sets up the core executors before the first request.
 */
package unnamed;

import android.content.Context;

public final class ResponseFetcher {
    public static Context context;

    public static void init(Context context) {
        ResponseFetcher.context = context;
        NetworkCore.getInstance();
    }
}
