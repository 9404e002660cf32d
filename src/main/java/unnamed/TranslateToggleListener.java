/*
 * Flips the keyboard's translation mode when its button is clicked. The stored setting decides the
 * direction. When translation is on, the button icon, its tint and the status label are switched
 * to the off look and the setting is saved as false. When it is off, they switch to the on look
 * and the setting is saved as true. keyboard.translateActive is set to match the saved value.
 */
package unnamed;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.android.keyboard.SoftKeyboard;
import com.drarivel.hinditypingkeyboard.R;

public final class TranslateToggleListener implements View.OnClickListener{
    public final SoftKeyboard keyboard;

    public TranslateToggleListener(SoftKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public final void onClick(View v) {
        // The stored setting, not translateActive, decides which way the toggle goes.
        if (this.keyboard.settings.GetTranslation()) {
            Log.w("msg", "translate of-------------");
            this.keyboard.transliterationButton.setImageResource(R.drawable.translate_normal_icon);
            this.keyboard.transliterationButton.setColorFilter(Color.parseColor(this.keyboard.settings.GetTranslationOffColor()));
            this.keyboard.transliterationStatus.setTextColor(Color.parseColor(this.keyboard.settings.GetTranslationOffColor()));
            this.keyboard.transliterationStatus.setText(this.keyboard.context.getResources().getString(R.string.str_translation_off));
            Log.w("msg", "LLTranslateONOFF " + this.keyboard.transliterationStatus.getText());
            // The setting is saved after the views change, and the return keeps the on branch
            // below from running.
            this.keyboard.settings.SetTranslation(false);
            this.keyboard.translateActive = false;
            return;
        }
        Log.w("msg", "translate omn-------------");
        this.keyboard.transliterationButton.setImageResource(R.drawable.translate_on_blue_round_icon);
        // The same on color tints both the button and the status text, so the two stay visually
        // paired.
        this.keyboard.transliterationButton.setColorFilter(Color.parseColor(this.keyboard.settings.GetTranslationOnColor()));
        this.keyboard.transliterationStatus.setTextColor(Color.parseColor(this.keyboard.settings.GetTranslationOnColor()));
        this.keyboard.transliterationStatus.setText(this.keyboard.context.getResources().getString(R.string.str_translation_on));
        Log.w("msg", "LLTranslateONOFF " + this.keyboard.transliterationStatus.getText());
        this.keyboard.settings.SetTranslation(true);
        this.keyboard.translateActive = true;
    }
}
