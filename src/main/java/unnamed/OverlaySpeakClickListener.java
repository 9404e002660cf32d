/*
 * Click handler for the result speak control, relying on state shared through the service: the
 * current target code, the text-to-speech engine, its ready flag and the saved speech rate.
 */
package unnamed;

import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.drarivel.hinditypingkeyboard.R;
import com.drarivel.hinditypingkeyboard.activity.CBTranslatorWatcherService;

import java.util.Locale;

/**
 * Speaks the text of the R.id.overlay_result field in toLanguage through the engine the service shares.
 */
public final class OverlaySpeakClickListener implements View.OnClickListener {
  public final CBTranslatorWatcherService service;

  public OverlaySpeakClickListener(CBTranslatorWatcherService cBTranslatorWatcherService) {
    this.service = cBTranslatorWatcherService;
  }

  @Override
  public final void onClick(View view) {
    // The locale is rebuilt from toLanguageCode on every click, so codes reloaded by
    // OverlayShowClickListener take effect at once.
    Locale locale = new Locale(service.toLanguageCode);
    // -1 and -2: language data missing or not supported
    if (service.textToSpeech.isLanguageAvailable(locale) == -1 || service.textToSpeech.isLanguageAvailable(locale) == -2) {
      Toast.makeText(service.getApplicationContext(), service.getResources().getString(R.string.language_not_supported), Toast.LENGTH_LONG).show();
    } else if (service.ttsReady) {
      // Rate defaults to 1.0 when the preference was never saved; language and rate are set before
      // each speak because the input speaker uses the same engine.
      float f = service.sharedPreferences.getFloat("preference_speech_rate", 1.0f);
      service.textToSpeech.setLanguage(locale);
      service.textToSpeech.setSpeechRate(f);
      // API 21 and later use the four-argument speak with no parameters and no utterance id;
      // QUEUE_FLUSH drops anything still being spoken.
      if (Build.VERSION.SDK_INT >= 21) {
        service.textToSpeech.speak(((EditText) CBTranslatorWatcherService.overlayView.findViewById(R.id.overlay_result)).getText().toString(), TextToSpeech.QUEUE_FLUSH, null, null);
      } else {
        service.textToSpeech.speak(((EditText) CBTranslatorWatcherService.overlayView.findViewById(R.id.overlay_result)).getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
      }
    }
  }
}
