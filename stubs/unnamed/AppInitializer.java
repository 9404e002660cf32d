/*
 * Stand-in for the crash-reporting SDK's start-up call (not rebuilt): nothing is reported.
 */
package unnamed;

import android.content.Context;

public final class AppInitializer {

    public static void init(Context context) {
    }
}
