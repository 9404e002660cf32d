/*
 * Wraps Context calls so they work across Android API levels. Most methods check
 * Build.VERSION.SDK_INT, call the newer Context method when the platform has it, and otherwise
 * fall back to an older equivalent: a Resources call, a single-element array, a directory built
 * under applicationInfo.dataDir, or null or false. SystemServiceNames holds a class-to-name table,
 * so getSystemService(Context, Class) can work below API 23 by going through getSystemServiceName.
 * The code-cache and no-backup fallbacks both create their directory through ensureDirectory. The
 * only mutable shared state is tempValue, which the oldest branch of getDrawable2 uses under
 * sLock.
 */
package unnamed;

import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.DownloadManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.app.UiModeManager;
import android.app.WallpaperManager;
import android.app.admin.DevicePolicyManager;
import android.app.job.JobScheduler;
import android.app.usage.UsageStatsManager;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.content.pm.LauncherApps;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.hardware.ConsumerIrManager;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.hardware.display.DisplayManager;
import android.hardware.input.InputManager;
import android.hardware.usb.UsbManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaRouter;
import android.media.projection.MediaProjectionManager;
import android.media.session.MediaSessionManager;
import android.media.tv.TvInputManager;
import android.net.ConnectivityManager;
import android.net.nsd.NsdManager;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pManager;
import android.nfc.NfcManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.DropBoxManager;
import android.os.PowerManager;
import android.os.UserManager;
import android.os.Vibrator;
import android.os.storage.StorageManager;
import android.print.PrintManager;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.CaptioningManager;
import android.view.inputmethod.InputMethodManager;
import android.view.textservice.TextServicesManager;

import java.io.File;
import java.util.HashMap;

public final class ContextHelper {
    public static final String TAG = "ContextCompat";
    /**
     * Lock object that getDrawable2 holds while it fills and reads the shared tempValue.
     */
    public static final Object sLock = new Object();
    /**
     * Created on first use and then reused by every later call on the oldest branch, so it must
     * only be touched while holding sLock.
     */
    public static TypedValue tempValue;


    /**
     * Table from manager class to service-name string, read by getSystemServiceName when the
     * platform method is not available. It is filled once, when the nested class is first loaded.
     */
    static final class SystemServiceNames {
        public static final HashMap<Class<?>, String> serviceNames = new HashMap<>();


        static {
            // These tests use > rather than >=, so this block needs SDK_INT of 22 or more. For
            // example, on SDK 21 this block is skipped, but the SDK_INT > 20 block below still
            // adds CameraManager and the others in it.
            if (Build.VERSION.SDK_INT > 21) {
                serviceNames.put(SubscriptionManager.class, "telephony_subscription_service");
                serviceNames.put(UsageStatsManager.class, "usagestats");
            }
            if (Build.VERSION.SDK_INT > 20) {
                serviceNames.put(AppWidgetManager.class, "appwidget");
                serviceNames.put(BatteryManager.class, "batterymanager");
                serviceNames.put(CameraManager.class, "camera");
                serviceNames.put(JobScheduler.class, "jobscheduler");
                serviceNames.put(LauncherApps.class, "launcherapps");
                serviceNames.put(MediaProjectionManager.class, "media_projection");
                serviceNames.put(MediaSessionManager.class, "media_session");
                serviceNames.put(RestrictionsManager.class, "restrictions");
                serviceNames.put(TelecomManager.class, "telecom");
                serviceNames.put(TvInputManager.class, "tv_input");
            }
            if (Build.VERSION.SDK_INT > 18) {
                serviceNames.put(AppOpsManager.class, "appops");
                serviceNames.put(CaptioningManager.class, "captioning");
                serviceNames.put(ConsumerIrManager.class, "consumer_ir");
                serviceNames.put(PrintManager.class, "print");
            }
            if (Build.VERSION.SDK_INT > 17) {
                serviceNames.put(BluetoothManager.class, "bluetooth");
            }
            if (Build.VERSION.SDK_INT > 16) {
                serviceNames.put(DisplayManager.class, "display");
                serviceNames.put(UserManager.class, "user");
            }
            if (Build.VERSION.SDK_INT > 15) {
                serviceNames.put(InputManager.class, "input");
                serviceNames.put(MediaRouter.class, "media_router");
                serviceNames.put(NsdManager.class, "servicediscovery");
            }
            // The entries from here on are added whatever the running SDK is. A class that was
            // never put in the map makes get return null.
            ContextHelper.SystemServiceNames.serviceNames.put(AccessibilityManager.class, "accessibility");
            ContextHelper.SystemServiceNames.serviceNames.put(AccountManager.class, "account");
            ContextHelper.SystemServiceNames.serviceNames.put(ActivityManager.class, "activity");
            ContextHelper.SystemServiceNames.serviceNames.put(AlarmManager.class, "alarm");
            ContextHelper.SystemServiceNames.serviceNames.put(AudioManager.class, "audio");
            ContextHelper.SystemServiceNames.serviceNames.put(ClipboardManager.class, "clipboard");
            ContextHelper.SystemServiceNames.serviceNames.put(ConnectivityManager.class, "connectivity");
            ContextHelper.SystemServiceNames.serviceNames.put(DevicePolicyManager.class, "device_policy");
            ContextHelper.SystemServiceNames.serviceNames.put(DownloadManager.class, "download");
            ContextHelper.SystemServiceNames.serviceNames.put(DropBoxManager.class, "dropbox");
            ContextHelper.SystemServiceNames.serviceNames.put(InputMethodManager.class, "input_method");
            ContextHelper.SystemServiceNames.serviceNames.put(KeyguardManager.class, "keyguard");
            ContextHelper.SystemServiceNames.serviceNames.put(LayoutInflater.class, "layout_inflater");
            ContextHelper.SystemServiceNames.serviceNames.put(LocationManager.class, "location");
            ContextHelper.SystemServiceNames.serviceNames.put(NfcManager.class, "nfc");
            ContextHelper.SystemServiceNames.serviceNames.put(NotificationManager.class, "notification");
            ContextHelper.SystemServiceNames.serviceNames.put(PowerManager.class, "power");
            ContextHelper.SystemServiceNames.serviceNames.put(SearchManager.class, "search");
            ContextHelper.SystemServiceNames.serviceNames.put(SensorManager.class, "sensor");
            ContextHelper.SystemServiceNames.serviceNames.put(StorageManager.class, "storage");
            ContextHelper.SystemServiceNames.serviceNames.put(TelephonyManager.class, "phone");
            ContextHelper.SystemServiceNames.serviceNames.put(TextServicesManager.class, "textservices");
            ContextHelper.SystemServiceNames.serviceNames.put(UiModeManager.class, "uimode");
            ContextHelper.SystemServiceNames.serviceNames.put(UsbManager.class, "usb");
            ContextHelper.SystemServiceNames.serviceNames.put(Vibrator.class, "vibrator");
            ContextHelper.SystemServiceNames.serviceNames.put(WallpaperManager.class, "wallpaper");
            ContextHelper.SystemServiceNames.serviceNames.put(WifiP2pManager.class, "wifip2p");
            ContextHelper.SystemServiceNames.serviceNames.put(WifiManager.class, "wifi");
            ContextHelper.SystemServiceNames.serviceNames.put(WindowManager.class, "window");
        }

        /**
         * The private constructor means no instance is ever made; only the static map is used.
         */
        private SystemServiceNames() {
        }
    }

    /**
     * Passes a null options bundle, so the result is always true, as startActivitiesWithOptions
     * returns.
     */
    public static boolean startActivities(Context context, Intent[] intents) {
        return startActivitiesWithOptions(context, intents, null);
    }

    /**
     * Below API 19 this returns a one-element array that holds whatever getExternalFilesDir
     * returned for the primary storage.
     */
    public static File[] getExternalFilesDirs(Context context, String type) {
        if (Build.VERSION.SDK_INT >= 19) {
            return context.getExternalFilesDirs(type);
        }
        return new File[]{context.getExternalFilesDir(type)};
    }

    public static File getDataDir(Context context) {
        if (Build.VERSION.SDK_INT >= 24) {
            return context.getDataDir();
        }
        // Below API 24 the path comes from ApplicationInfo.dataDir; a null dataDir gives a null
        // result rather than an exception.
        String dataDir = context.getApplicationInfo().dataDir;
        return dataDir != null ? new File(dataDir) : null;
    }

    public static File[] getExternalCacheDirs(Context context) {
        if (Build.VERSION.SDK_INT >= 19) {
            return context.getExternalCacheDirs();
        }
        return new File[]{context.getExternalCacheDir()};
    }

    public static File getNoBackupFilesDir(Context context) {
        if (Build.VERSION.SDK_INT >= 21) {
            return context.getNoBackupFilesDir();
        }
        // Below API 21 this builds dataDir/no_backup and creates it through ensureDirectory, so
        // the caller gets the same path the newer API would give.
        return ensureDirectory(new File(context.getApplicationInfo().dataDir, "no_backup"));
    }

    public static File[] getObbDirs(Context context) {
        if (Build.VERSION.SDK_INT >= 19) {
            return context.getObbDirs();
        }
        return new File[]{context.getObbDir()};
    }

    /**
     * Device-protected storage only exists from API 24, so older platforms always report false.
     */
    public static boolean isDeviceProtectedStorage(Context context) {
        if (Build.VERSION.SDK_INT >= 24) {
            return context.isDeviceProtectedStorage();
        }
        return false;
    }

    /**
     * Below API 16 the bundle is dropped and only the intents are passed. The method returns true
     * on every path that does not throw.
     */
    public static boolean startActivitiesWithOptions(Context context, Intent[] intents, Bundle bundle) {
        if (Build.VERSION.SDK_INT >= 16) {
            context.startActivities(intents, bundle);
        } else {
            context.startActivities(intents);
        }
        return true;
    }

    public static ColorStateList getColorStateList2(Context context, int i) {
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColorStateList(i);
        }
        // Before API 23 the Resources method is used, and it takes no theme argument.
        return context.getResources().getColorStateList(i);
    }

    public static void startActivity(Context context, Intent intent, Bundle bundle) {
        if (Build.VERSION.SDK_INT >= 16) {
            context.startActivity(intent, bundle);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Uses three tiers: from API 21 the context's themed getDrawable; on 16 to 20
     * Resources.getDrawable; below 16 a resource lookup with resolveRefs set to true, so a
     * reference to another resource is followed to its final id before that id is loaded.
     */
    public static Drawable getDrawable2(Context context, int i) {
        if (Build.VERSION.SDK_INT >= 21) {
            return context.getDrawable(i);
        }
        if (Build.VERSION.SDK_INT >= 16) {
            return context.getResources().getDrawable(i);
        }
        int resourceId;
        // Resolve the resource id through a shared TypedValue on very old platforms
        synchronized (ContextHelper.sLock) {
            // The TypedValue is created lazily once; the lock is needed because every caller
            // writes to the same static object.
            if (tempValue == null) {
                tempValue = new TypedValue();
            }
            context.getResources().getValue(i, tempValue, true);
            resourceId = tempValue.resourceId;
        }
        // The id has already been copied to a local variable, so the drawable is loaded outside
        // the lock.
        return context.getResources().getDrawable(resourceId);
    }

    public static File getCodeCacheDir(Context context) {
        if (Build.VERSION.SDK_INT >= 21) {
            return context.getCodeCacheDir();
        }
        // Same fallback pattern as getNoBackupFilesDir, but under dataDir/code_cache.
        return ensureDirectory(new File(context.getApplicationInfo().dataDir, "code_cache"));
    }

    /**
     * Joins path segments in order. A null starting file makes the first segment the root, and
     * later null segments are skipped. With no segments, the file is returned unchanged. Example:
     * buildPaths(null, "a", null, "b") gives "a", skips the null, then gives "a/b". A null segment
     * that arrives while result is still null reaches new File(null), which throws
     * NullPointerException.
     */
    public static File buildPaths(File file, String... segments) {
        File result = file;
        for (String segment : segments) {
            if (result == null) {
                result = new File(segment);
            } else if (segment != null) {
                result = new File(result, segment);
            }
        }
        return result;
    }

    // Creates the directory if it is missing and returns it
    public static synchronized File ensureDirectory(File file) {
        // Being static synchronized, the method lets only one thread at a time check and create
        // directories. The same File is returned whether or not mkdirs succeeded.
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static int getColor2(Context context, int i) {
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColor(i);
        }
        // Before API 23 the color comes from Resources without a theme.
        return context.getResources().getColor(i);
    }

    public static String getSystemServiceName(Context context, Class<?> serviceClass) {
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getSystemServiceName(serviceClass);
        }
        // Returns null for any class that was never added to the table for this SDK level.
        return (String) ContextHelper.SystemServiceNames.serviceNames.get(serviceClass);
    }

    /**
     * Checks the permission for this process's own pid and uid, and returns PERMISSION_GRANTED or
     * PERMISSION_DENIED. A null permission is rejected with IllegalArgumentException before any
     * platform call is made.
     */
    public static int checkSelfPermission(Context context, String permission) {
        if (permission != null) {
            return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
        }
        throw new IllegalArgumentException("permission is null");
    }

    public static Context createDeviceProtectedContext(Context context) {
        if (Build.VERSION.SDK_INT >= 24) {
            return context.createDeviceProtectedStorageContext();
        }
        // Below API 24 there is no device-protected context, so callers must handle null.
        return null;
    }

    public static void startServiceCompat(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 the service is started as a foreground service, which the platform
            // expects to call startForeground soon after it starts.
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Below API 23 this works in two steps: the class is mapped to a name, then the service is
     * looked up by that name and cast without a check. Example: on SDK 22, WifiManager.class maps
     * to "wifi", and context.getSystemService("wifi") is returned. An unmapped class gives null.
     */
    public static <T> T getSystemService(final Context context, final Class<T> systemService) {
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getSystemService(systemService);
        }
        final String systemServiceName = ContextHelper.getSystemServiceName(context, systemService);
        if (systemServiceName != null) {
            return (T) context.getSystemService(systemServiceName);
        }
        return null;
    }
}
