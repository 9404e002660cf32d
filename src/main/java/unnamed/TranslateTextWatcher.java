/*
 * Saves the translated text to shared preferences under "preference_translate_text_key" after
 * every change to the watched field. Only afterTextChanged does any work.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;

import com.drarivel.hinditypingkeyboard.activity.TranslateActivity;

public final class TranslateTextWatcher implements TextWatcher {
    public final TranslateActivity activity;

    public TranslateTextWatcher(TranslateActivity translateActivity) {
        this.activity = translateActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The whole current text is stored on each edit, an emptied field stores "", and apply()
        // writes in the background.
        SharedPreferences.Editor editor = this.activity.preferences.edit();
        editor.putString("preference_translate_text_key", editable.toString());
        editor.apply();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
