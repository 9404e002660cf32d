/*
 * Reads the input field aloud with text-to-speech when the speak-input icon is clicked. After a
 * short pulse animation, an empty input ends the click silently. Otherwise it chooses an engine
 * and a locale from the activity's language fields. It then checks that voice data exists for the
 * locale and offers to install it if not. Finally it applies the saved speech rate, refuses while
 * the phone is silent, and speaks the text, cutting off anything already queued on that engine.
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

public final class SpeakInputClickListener implements View.OnClickListener {
    public final TranslateActivity activity;

    public SpeakInputClickListener(TranslateActivity translateActivity) {
        this.activity = translateActivity;
    }

    @Override
    public final void onClick(View view) {
        // Grows the icon to 110% about its centre over 200 ms, as in the other icon listeners.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(200L);
        this.activity.Img_SpekeInput.startAnimation(scaleAnimation);
        // An empty input gives no toast and no speech.
        if (!"".equals(TranslateActivity.Edit_Input.getText().toString())) {
            Locale locale = null;
            Intent intent = null;

            // When fromLanguage equals defaultToLanguage, sourceTts speaks with a locale built
            // from defaultToLanguage. Any other value takes the branch after this block, which
            // uses targetTts with defaultFromLanguage.
            if (this.activity.fromLanguage.equals(this.activity.defaultToLanguage)) {
                // An empty region string yields a language-only locale. With "hi" and "IN", for
                // example, the locale becomes hi_IN; with "hi" and "", it is plain hi.
                if ("".equals(this.activity.getResources().getString(R.string.default_to_region))) {
                    locale = new Locale(this.activity.defaultToLanguage);
                } else {
                    locale = new Locale(this.activity.defaultToLanguage, this.activity.getResources().getString(R.string.default_to_region));
                }
                // -1 is TextToSpeech.LANG_MISSING_DATA and -2 is LANG_NOT_SUPPORTED; either result
                // stops speech.
                if (this.activity.sourceTts.isLanguageAvailable(locale) == -1 || this.activity.sourceTts.isLanguageAvailable(locale) == -2) {
                    Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.speech_not_support), Toast.LENGTH_LONG).show();
                    
                try {
                    intent = new Intent();
                    intent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Launches the platform's install-voice-data action so the user can download the
                // missing voice.
                this.activity.startActivity(intent);
                    return;
                }
                // The rate defaults to 1.0, normal speed, when no preference has been saved; 2.0
                // would be twice as fast.
                float f = this.activity.preferences.getFloat("preference_speech_rate", 1.0f);
                this.activity.sourceTts.setLanguage(locale);
                this.activity.sourceTts.setSpeechRate(f);
                // The silent check comes after the language and rate are set, so those settings
                // stay on the engine even when nothing is spoken.
                if (this.activity.isPhoneSilent()) {
                    Toast.makeText(this.activity, this.activity.getString(R.string.silent), Toast.LENGTH_SHORT).show();
                    return;
                }
                // API 21 added the speak overload that takes a Bundle and an utterance id; both
                // are passed as null here.
                if (Build.VERSION.SDK_INT >= 21) {
                    this.activity.sourceTts.speak(TranslateActivity.Edit_Input.getText().toString(), TextToSpeech.QUEUE_FLUSH, null, null);
                    return;
                } else {
                    // Before API 21, only the overload with a HashMap of parameters exists.
                    this.activity.sourceTts.speak(TranslateActivity.Edit_Input.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
                    return;
                }
            }
            // The fallback branch builds its locale from defaultFromLanguage and
            // default_from_region, using the same empty-region rule.
            Locale locale2 = null;
            if ("".equals(this.activity.getResources().getString(R.string.default_from_region))) {
                locale2 = new Locale(this.activity.defaultFromLanguage);
            } else {
                locale2 = new Locale(this.activity.defaultFromLanguage, this.activity.getResources().getString(R.string.default_from_region));
            }
            // The same availability test as above, run against targetTts.
            if (this.activity.targetTts.isLanguageAvailable(locale2) == -1 || this.activity.targetTts.isLanguageAvailable(locale2) == -2) {
                Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.speech_not_support), Toast.LENGTH_LONG).show();
                intent = new Intent();
                intent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
                this.activity.startActivity(intent);
                return;
            }
            float speechRate = this.activity.preferences.getFloat("preference_speech_rate", 1.0f);
            this.activity.targetTts.setLanguage(locale2);
            this.activity.targetTts.setSpeechRate(speechRate);
            // QUEUE_FLUSH drops any utterance already queued on targetTts before the input text is
            // spoken.
            if (this.activity.isPhoneSilent()) {
                Toast.makeText(this.activity, this.activity.getString(R.string.silent), Toast.LENGTH_SHORT).show();
            } else if (Build.VERSION.SDK_INT >= 21) {
                this.activity.targetTts.speak(TranslateActivity.Edit_Input.getText().toString(), TextToSpeech.QUEUE_FLUSH, null, null);
            } else {
                this.activity.targetTts.speak(TranslateActivity.Edit_Input.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
            }
        }
    }
}
