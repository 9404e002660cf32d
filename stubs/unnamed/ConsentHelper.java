/*
 * Stand-in for the ad consent SDK (not rebuilt): no form is shown and the callback comes at once
 * with non-personalised ads.
 */
package unnamed;

import android.app.Activity;

public final class ConsentHelper {

    public interface ConsentCallback {
        void onConsent(boolean personalized);
    }

    public static void requestConsent(Activity activity, ConsentCallback callback) {
        callback.onConsent(false);
    }
}
