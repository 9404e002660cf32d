package unnamed;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.android.keyboard.SoftKeyboard;
import com.drarivel.hinditypingkeyboard.R;

/**
 * Each click flips the stored translation preference. It also updates the icon, label and keyboard
 * flag to match.
 */
public final class TranslateToggleListener implements View.OnClickListener{
    public final SoftKeyboard keyboard;

    public TranslateToggleListener(SoftKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The branch follows the stored preference, not isTranslationActive. Both are written
        // together so they stay equal.
        if (this.keyboard.preferences.GetTranslation()) {
            Log.w("msg", "translate of-------------");
            this.keyboard.translateIcon.setImageResource(R.drawable.translate_normal_icon);
            this.keyboard.translateIcon.setColorFilter(Color.parseColor(this.keyboard.preferences.GetTranslationOnColor()));
            this.keyboard.translateLabel.setTextColor(Color.parseColor(this.keyboard.preferences.GetTranslationOnColor()));
            this.keyboard.translateLabel.setText(this.keyboard.resourceContext.getResources().getString(R.string.str_translation_on));
            Log.w("msg", "LLTranslateONOFF " + this.keyboard.translateLabel.getText());
            this.keyboard.preferences.SetTranslation(false);
            this.keyboard.isTranslationActive = false;
            // The return keeps the turn-on branch below from running after turning translation
            // off.
            return;
        }
        Log.w("msg", "translate omn-------------");
        this.keyboard.translateIcon.setImageResource(R.drawable.translate_on_blue_round_icon);
        this.keyboard.translateIcon.setColorFilter(Color.parseColor(this.keyboard.preferences.GetTranslationOffColor()));
        this.keyboard.translateLabel.setTextColor(Color.parseColor(this.keyboard.preferences.GetTranslationOffColor()));
        this.keyboard.translateLabel.setText(this.keyboard.resourceContext.getResources().getString(R.string.str_translation_off));
        Log.w("msg", "LLTranslateONOFF " + this.keyboard.translateLabel.getText());
        this.keyboard.preferences.SetTranslation(true);
        this.keyboard.isTranslationActive = true;
    }
}
