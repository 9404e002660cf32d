/*
 * The application class, which sets up app-wide services once at process start and keeps a static
 * reference to itself and to the app files directory. onCreate runs the initialisers in a fixed
 * order. The API builder gets its key before it is passed to ApiClient.init, and the push listener
 * is attached to its builder before PushService.init. That listener uses the static helpers
 * isAppInstalled and cancelNotification to cancel notifications whose launch URL names an app
 * already on the device. A Volley request queue is created lazily on first request.
 */
package com.drarivel.hinditypingkeyboard;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.StrictMode;

import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.MobileAds;
import com.ixdarex.android.core.network.ApiClient;
import com.ixdarex.android.core.network.ApiService;
import com.ixdarex.android.core.network.IApiClient;

import java.io.File;

import unnamed.AppComponent;
import unnamed.AppConfig;
import unnamed.AppInitializer;
import unnamed.BaseApplication;
import unnamed.PushNotification;
import unnamed.PushService;
import unnamed.RequestQueue;
import unnamed.ResponseFetcher;
import unnamed.ServiceInitializer;

public class mApp extends BaseApplication {
    public static AppComponent appComponent = null;
    /**
     * Set in the constructor, so it is available as soon as the framework constructs the
     * application.
     */
    public static mApp instance = null;
    public static File rootDataDir = null;
    private static final String DEMO_KEY = "YOUR_TENOR_API_KEY";
    private com.android.volley.RequestQueue mRequestQueue;

    public mApp() {
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.init(this);
        MobileAds.initialize(this);
        AppConfig.load();
        ApiService.IBuilder builder = new ApiService.Builder<>(this, IApiClient.class);
        builder.apiKey(DEMO_KEY);
        ResponseFetcher.init(getApplicationContext());
        RequestQueue.init();
        ServiceInitializer.init();
        // Installs a VM policy built with no detections enabled.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        ApiClient.init(this, builder);
        // Assigned only here, so it is null before onCreate runs.
        appComponent = new AppComponent(this);
        rootDataDir = getFilesDir();
        if (!rootDataDir.exists()) {
            rootDataDir.mkdir();
        }
        // The listener has to be set on the builder before PushService.init receives it.
        PushService.Builder pushBuilder = PushService.startInit(this);
        pushBuilder.notificationListener = new InstalledAppNotificationListener();
        PushService.init(pushBuilder);
    }

    public static mApp getInstance() {
        // A fallback instance made here has not been through onCreate, so none of its
        // initialisation has run.
        if (instance == null) {
            instance = new mApp();
        }
        return instance;
    }

    // Cancels pushed notifications that promote an app which is already installed
    final class InstalledAppNotificationListener implements PushService.NotificationListener {
        private InstalledAppNotificationListener() {
        }

        @Override
        public final void notificationReceived(PushNotification notification) {
            // Removing the store details prefix from the launch URL leaves the package id. If the
            // prefix is absent, the full string is looked up as a package name.
            if (isAppInstalled(mApp.this, notification.payload.launchUrl.toString().replace("https://play.google.com/store/apps/details?id=", ""))) {
                cancelNotification(mApp.this, notification.androidNotificationId);
            }
        }
    }


    /**
     * Unlike getInstance, this never creates an instance and returns null before construction.
     */
    public static synchronized mApp getInstanceSynchronized() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Created once, on the first call, using the application context.
     */
    public com.android.volley.RequestQueue getRequestQueue() {
        if (this.mRequestQueue == null) {
            this.mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return this.mRequestQueue;
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, and
     * that is mapped to false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }


    /**
     * Cancelling an id that is not currently shown has no effect.
     */
    public static void cancelNotification(Context context, int notificationId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }
}
