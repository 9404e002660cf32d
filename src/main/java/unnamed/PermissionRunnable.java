/*
 * Wraps a call to TakePermission.checkPermission in a Runnable, so the check can be passed
 * wherever a Runnable is accepted.
 */
package unnamed;

import com.drarivel.hinditypingkeyboard.activity.TakePermission;

public final class PermissionRunnable implements Runnable {
    public final TakePermission activity;

    public PermissionRunnable(TakePermission takePermission) {
        this.activity = takePermission;
    }

    @Override
    public final void run() {
        this.activity.checkPermission();
    }
}
