/*
 * Reads the output field aloud with text-to-speech when the speak-result icon is clicked. It
 * follows the same steps as the input version: pulse the icon, skip empty text, choose an engine
 * and locale, and check voice data, offering to install it if missing. It then applies the saved
 * rate, refuses while the phone is silent, and speaks with QUEUE_FLUSH. The branch is picked by
 * comparing toLanguage, not fromLanguage, with defaultToLanguage.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

import com.drarivel.hinditypingkeyboard.R;
import com.drarivel.hinditypingkeyboard.activity.TranslateActivity;

import java.util.Locale;

public final class SpeakOutputClickListener implements View.OnClickListener {
    public final TranslateActivity activity;

    public SpeakOutputClickListener(TranslateActivity translateActivity) {
        this.activity = translateActivity;
    }

    @Override
    public final void onClick(View view) {
        // Scales the result icon to 110% about its centre over 200 ms before any speech work
        // begins.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(200L);
        this.activity.Img_SpekeResult.startAnimation(scaleAnimation);
        // Empty output ends the click with no message.
        if (!"".equals(TranslateActivity.Edit_output.getText().toString())) {
            Locale locale = null;
            Intent intent = null;

            // A toLanguage equal to defaultToLanguage selects sourceTts and the default-to locale;
            // any other value uses targetTts with the default-from locale.
            if (this.activity.toLanguage.equals(this.activity.defaultToLanguage)) {
                // The locale gets a country part only when default_to_region is non-empty.
                if ("".equals(this.activity.getResources().getString(R.string.default_to_region))) {
                    locale = new Locale(this.activity.defaultToLanguage);
                } else {
                    locale = new Locale(this.activity.defaultToLanguage, this.activity.getResources().getString(R.string.default_to_region));
                }
                // LANG_MISSING_DATA (-1) or LANG_NOT_SUPPORTED (-2) shows a long toast and opens
                // the voice-data installer instead of speaking.
                if (this.activity.sourceTts.isLanguageAvailable(locale) == -1 || this.activity.sourceTts.isLanguageAvailable(locale) == -2) {
                    Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.speech_not_support), Toast.LENGTH_LONG).show();
                    intent = new Intent();
                    intent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
                    this.activity.startActivity(intent);
                    return;
                }
                // A missing preference means speaking at the normal rate of 1.0.
                float f = this.activity.preferences.getFloat("preference_speech_rate", 1.0f);
                this.activity.sourceTts.setLanguage(locale);
                this.activity.sourceTts.setSpeechRate(f);
                // Nothing is spoken while the phone is silent, but the engine keeps the locale and
                // rate just set.
                if (this.activity.isPhoneSilent()) {
                    Toast.makeText(this.activity, this.activity.getString(R.string.silent), Toast.LENGTH_SHORT).show();
                    return;
                }
                // On API 21 and above the Bundle-based speak overload is used, with no utterance
                // id.
                if (Build.VERSION.SDK_INT >= 21) {
                    this.activity.sourceTts.speak(TranslateActivity.Edit_output.getText().toString(), TextToSpeech.QUEUE_FLUSH, null, null);
                    return;
                } else {
                    // Older devices use the deprecated HashMap overload.
                    this.activity.sourceTts.speak(TranslateActivity.Edit_output.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
                    return;
                }
            }
            // This branch runs for every toLanguage other than defaultToLanguage.
            Locale locale2 = null;
            if ("".equals(this.activity.getResources().getString(R.string.default_from_region))) {
                locale2 = new Locale(this.activity.defaultFromLanguage);
            } else {
                locale2 = new Locale(this.activity.defaultFromLanguage, this.activity.getResources().getString(R.string.default_from_region));
            }
            // The availability check uses targetTts, the engine that will speak in this branch.
            if (this.activity.targetTts.isLanguageAvailable(locale2) == -1 || this.activity.targetTts.isLanguageAvailable(locale2) == -2) {
                Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.speech_not_support), Toast.LENGTH_LONG).show();
                try {
                    intent = new Intent();
                    intent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Starts the install-voice-data screen so the user can fetch the missing language.
                this.activity.startActivity(intent);
                    return;
            }
            // The same saved rate is applied to targetTts before speaking.
            float speechRate = this.activity.preferences.getFloat("preference_speech_rate", 1.0f);
            this.activity.targetTts.setLanguage(locale2);
            this.activity.targetTts.setSpeechRate(speechRate);
            if (this.activity.isPhoneSilent()) {
                Toast.makeText(this.activity, this.activity.getString(R.string.silent), Toast.LENGTH_SHORT).show();
            } else if (Build.VERSION.SDK_INT >= 21) {
                // QUEUE_FLUSH replaces any speech still pending on targetTts with the output text.
                this.activity.targetTts.speak(TranslateActivity.Edit_output.getText().toString(), TextToSpeech.QUEUE_FLUSH, null, null);
            } else {
                this.activity.targetTts.speak(TranslateActivity.Edit_output.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
            }
        }
    }
}
