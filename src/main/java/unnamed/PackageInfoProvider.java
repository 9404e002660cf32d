/*
 * Forwards package and permission queries to the PackageManager of one stored Context;
 * PackageInfoProviderHolder supplies a shared instance. Methods that take a package name throw
 * PackageManager.NameNotFoundException when that package is not installed.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PackageInfoProvider {
    public final Context context;

    public PackageInfoProvider(Context context) {
        this.context = context;
    }


    public final ApplicationInfo getApplicationInfo2(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }


    public final PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }


    // Always asks for signatures (flag 64); the extra arguments are ignored
    public final PackageInfo getPackageSignatureInfo(String packageName, int flags, int extraFlags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, 64);
    }


    public final CharSequence getApplicationLabel2(String packageName) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        // The label needs an ApplicationInfo, so that is fetched first with flags 0.
        return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0));
    }


    public final String[] getPackagesForUid2(int uid) {
        // PackageManager may return null when no package has this uid.
        return context.getPackageManager().getPackagesForUid(uid);
    }

    /**
     * TargetApi only silences lint. The check passes if either the calling process or this app
     * holds the permission.
     */
    @TargetApi(19)
    public final int checkCallingOrSelfPermission(String permission) {
        return context.checkCallingOrSelfPermission(permission);
    }


    public final int checkPermission2(String permission, String packageName) {
        // Reports whether the named package, not this process, has been granted the permission.
        return context.getPackageManager().checkPermission(permission, packageName);
    }
}
