package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and calls back once: at once when every permission is already
 * granted, otherwise with the user's answer, which BaseActivity hands on from
 * onRequestPermissionsResult (request code 100).
 */
public final class PermissionHelper {
    public static final int REQUEST_CODE = 100;

    public interface PermissionCallback {
        void doNext();

        void noPermission(boolean isNever);
    }

    public interface PermissionResultCallback {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    private static PermissionCallback pending;

    public static void requestPermissions(Activity activity, PermissionResultCallback callback, String[] permissions) {
        requestPermissions(activity, new PermissionCallback() {
            @Override
            public void doNext() {
                callback.onPermissionGranted();
            }

            @Override
            public void noPermission(boolean isNever) {
                callback.onPermissionDenied();
            }
        }, permissions);
    }

    public static void requestPermissions(Activity activity, PermissionCallback callback, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextHelper.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.doNext();
            return;
        }
        pending = callback;
        AppSettings.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * The answer to a request made here: doNext when all were granted, otherwise noPermission,
     * with true when the user has chosen not to be asked again.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        PermissionCallback callback = pending;
        pending = null;
        boolean never = false;
        boolean granted = grantResults.length > 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                never |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
            }
        }
        if (granted) {
            callback.doNext();
        } else {
            callback.noPermission(never);
        }
    }
}
