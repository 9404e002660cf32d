/*
 * On click, closes the TakePermission dialog and then triggers the continue button's handling.
 */
package unnamed;

import android.view.View;

import com.drarivel.hinditypingkeyboard.activity.TakePermission;

public final class PermissionDismissClickListener implements View.OnClickListener {
    public final TakePermission activity;

    public PermissionDismissClickListener(TakePermission takePermission) {
        this.activity = takePermission;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed before continueButton's click listener runs.
        this.activity.dialog.dismiss();
        this.activity.continueButton.performClick();
    }
}
