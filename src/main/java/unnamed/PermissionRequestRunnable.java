/*
 * Reports the current grant state of each permission to the Activity, in the form of a completed
 * permission request, without showing any dialog. Each result comes from
 * PackageManager.checkPermission for this app's package and lands at the same index as its
 * permission. The Activity must implement AppSettings.PermissionResultListener, or the cast throws
 * ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

public final class PermissionRequestRunnable implements Runnable {

    public final String[] permissions;
    public final Activity activity;
    public final int requestCode;

    public PermissionRequestRunnable(String[] permissions, Activity activity, int requestCode) {
        this.permissions = permissions;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public final void run() {
        int[] ints = new int[this.permissions.length];
        PackageManager packageManager = this.activity.getPackageManager();
        String packageName = this.activity.getPackageName();
        int length = this.permissions.length;
        for (int i = 0; i < length; i++) {
            // Each entry is PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1).
            ints[i] = packageManager.checkPermission(this.permissions[i], packageName);
        }
        ((AppSettings.PermissionResultListener) this.activity).onRequestPermissionsResult(this.requestCode, this.permissions, ints);
    }
}
