/*
 * Copies the translated text to the system clipboard when the copy icon is clicked. It plays a
 * short pulse animation on the icon first. If the output field holds any text, it records a
 * preference flag, puts the text on the clipboard and confirms with a toast. An empty output only
 * produces a "No Text Found" toast.
 */
package unnamed;

import android.content.ClipData;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

import com.drarivel.hinditypingkeyboard.R;
import com.drarivel.hinditypingkeyboard.activity.TranslateActivity;

public final class CopyClickListener implements View.OnClickListener {
    public final TranslateActivity activity;

    public CopyClickListener(TranslateActivity translateActivity) {
        this.activity = translateActivity;
    }

    @Override
    public final void onClick(View view) {
        // Scales the icon from 100% to 110% on both axes about its centre, because type 1 is
        // Animation.RELATIVE_TO_SELF and 0.5 is the midpoint, and runs for 200 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(200L);
        this.activity.Img_Copy.startAnimation(scaleAnimation);
        // Only a truly empty field counts as no text; output holding just spaces is still copied.
        if (!"".equals(TranslateActivity.Edit_output.getText().toString())) {
            SharedPreferences.Editor editor = this.activity.preferences.edit();
            // The flag is written with apply(), so the editor commits it to disk in the background
            // without blocking the click.
            editor.putBoolean("preference_active", true);
            editor.apply();
            // The clip is plain text labelled "TRANSLATE_RESULT" and replaces whatever was on the
            // clipboard.
            this.activity.clipboardManager.setPrimaryClip(ClipData.newPlainText("TRANSLATE_RESULT", TranslateActivity.Edit_output.getText().toString()));
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.text_copy_to_output), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.activity, "No Text Found", Toast.LENGTH_SHORT).show();
    }
}
