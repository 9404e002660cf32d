/*
 * Forwards a click to the activity's allowButton, so both views run the same handling.
 */
package unnamed;

import android.view.View;

import com.drarivel.hinditypingkeyboard.activity.TakePermission;

public final class PermissionButtonClickListener implements View.OnClickListener {
    public final TakePermission activity;

    public PermissionButtonClickListener(TakePermission takePermission) {
        this.activity = takePermission;
    }

    @Override
    public final void onClick(View view) {
        // performClick runs allowButton's own click listener and its click sound, just as a tap on
        // it would.
        this.activity.allowButton.performClick();
    }
}
