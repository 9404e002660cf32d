/*
 * Completes set-up of the service's shared speech engine: on success it marks the engine ready and
 * applies the locale captured at construction, and in both cases it sets the two overlay speak
 * controls to match the outcome.
 */
package unnamed;

import android.speech.tts.TextToSpeech;
import android.view.View;

import com.drarivel.hinditypingkeyboard.R;
import com.drarivel.hinditypingkeyboard.activity.CBTranslatorWatcherService;

import java.util.Locale;

public final class OverlayTtsInitListener implements TextToSpeech.OnInitListener {
  public final CBTranslatorWatcherService service;
  public final Locale locale;

  public OverlayTtsInitListener(CBTranslatorWatcherService cBTranslatorWatcherService, Locale locale) {
    this.service = cBTranslatorWatcherService;
    this.locale = locale;
  }

  @Override
  public final void onInit(int status) {
    // The speech controls are shown only when the engine initialised
    int visibility = View.VISIBLE;
    // On an error, ttsReady is left as it was.
    if (status != TextToSpeech.ERROR) {
      // Any status other than ERROR, not only SUCCESS, counts as ready.
      this.service.ttsReady = true;
      this.service.textToSpeech.setLanguage(this.locale);
    } else {
      visibility = View.GONE;
    }
    // Both controls always receive the same visibility, so they appear or vanish together.
    CBTranslatorWatcherService.overlayView.findViewById(R.id.overlay_speak_input).setVisibility(visibility);
    CBTranslatorWatcherService.overlayView.findViewById(R.id.overlay_speak_result).setVisibility(visibility);
  }
}
