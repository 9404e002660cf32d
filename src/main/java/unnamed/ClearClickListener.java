/*
 * Resets the translate screen when clicked: it empties the input and output text fields and makes
 * six action icons visible. The text fields are reached through static fields of
 * TranslateActivity, while the icons belong to the activity passed in.
 */
package unnamed;

import android.view.View;

import com.drarivel.hinditypingkeyboard.activity.TranslateActivity;

public final class ClearClickListener implements View.OnClickListener {
    public final TranslateActivity activity;

    public ClearClickListener(TranslateActivity translateActivity) {
        this.activity = translateActivity;
    }

    @Override
    public final void onClick(View view) {
        // The input is cleared before the output; both are set to the empty string rather than to
        // null.
        TranslateActivity.Edit_Input.setText("");
        TranslateActivity.Edit_output.setText("");
        // Each icon is set to VISIBLE whatever its current state.
        this.activity.Img_Erase.setVisibility(View.VISIBLE);
        this.activity.Img_Voice.setVisibility(View.VISIBLE);
        this.activity.Img_SpekeInput.setVisibility(View.VISIBLE);
        this.activity.Img_Copy.setVisibility(View.VISIBLE);
        this.activity.Img_Share.setVisibility(View.VISIBLE);
        this.activity.Img_SpekeResult.setVisibility(View.VISIBLE);
    }
}
