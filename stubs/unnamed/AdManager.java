/*
 * Stand-in for the app's ad manager over the mobile ads SDK (not rebuilt): no ad is loaded or
 * shown, and every callback is called at once, so the navigation that waits for an ad goes on.
 * It answers to each lifecycle spelling that the screens use.
 */
package unnamed;

import android.view.ViewGroup;

public final class AdManager {
    private static AdManager instance;
    private boolean initialized;

    public interface AdCallback {
        void done();
    }

    public interface LoadCallback {
        void loaded();
    }

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** The native ad unit, as the remote config stores it. */
    public static String getNativeAdId() {
        return AppPreferences.getGNative();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void initialize() {
        initialized = true;
    }

    public void init() {
        initialized = true;
    }

    public void showBanner(ViewGroup container) {
    }

    public void loadBanner(ViewGroup container) {
    }

    public void loadInterstitial(LoadCallback callback) {
        callback.loaded();
    }

    public void showInterstitial(AdCallback callback) {
        callback.done();
    }

    public void showAd(AdCallback callback) {
        callback.done();
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }

    public void pauseAd() {
    }

    public void resumeAd() {
    }

    public void destroyAd() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
