/*
 * Watches the original-text field of TranslateActivity. After each edit it sets the erase and
 * speak-input icons to visible and saves the full current text to shared preferences under
 * "preference_original_text_key". The before and on-change callbacks do nothing.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.drarivel.hinditypingkeyboard.activity.TranslateActivity;

public final class OriginalTextWatcher implements TextWatcher {
    public final TranslateActivity activity;

    public OriginalTextWatcher(TranslateActivity translateActivity) {
        this.activity = translateActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Both branches make the same calls, so the two icons end up visible whether or not the
        // field is empty.
        if ("".equals(editable.toString())) {
            this.activity.Img_Erase.setVisibility(View.VISIBLE);
            this.activity.Img_SpekeInput.setVisibility(View.VISIBLE);
        } else {
            this.activity.Img_Erase.setVisibility(View.VISIBLE);
            this.activity.Img_SpekeInput.setVisibility(View.VISIBLE);
        }
        // The text is saved after every change, including programmatic setText calls. An emptied
        // field stores "" rather than removing the key, and apply() writes in the background.
        SharedPreferences.Editor editor = this.activity.preferences.edit();
        editor.putString("preference_original_text_key", editable.toString());
        editor.apply();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
