/*
 * Handles the enable-permission click on the TakePermission screen by branching on the stored
 * permission state. If that state reads "Enable", it clears the activity's waiting flag, notifies
 * the activity, saves the choice and opens TransparentActivity. Any other value sends the user
 * through checkPermission instead.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.drarivel.hinditypingkeyboard.activity.TakePermission;
import com.drarivel.hinditypingkeyboard.activity.TransparentActivity;

public final class EnablePermissionClickListener implements View.OnClickListener {
    public final TakePermission activity;

    public EnablePermissionClickListener(TakePermission takePermission) {
        this.activity = takePermission;
    }

    @Override
    public final void onClick(View view) {
        // The comparison is exact and case-sensitive, so a stored value such as "enable" falls
        // through to checkPermission.
        if (this.activity.permissionPreferences.GetTakePermissions().equals("Enable")) {
            this.activity.waitingForPermission = false;
            this.activity.onPermissionEnabled();
            AppPreferences.setPermissionChoose("Enable");
            TakePermission takePermission = this.activity;
            // The activity itself is used as the Context for the new Intent.
            takePermission.startActivity(new Intent(takePermission, TransparentActivity.class));
            return;
        }
        this.activity.checkPermission();
    }
}
