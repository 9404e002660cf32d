/*
 * Stand-in for the ad configuration fetch (not rebuilt): nothing is fetched and the callback comes
 * at once.
 */
package unnamed;

import android.content.Context;

public final class AdInitHelper {

    public interface InitCallback {
        void onCallBack(Context context);
    }

    public static void init(Context context, InitCallback callback) {
        callback.onCallBack(context);
    }
}
