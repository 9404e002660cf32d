package unnamed;

import android.speech.tts.TextToSpeech;

import com.drarivel.hinditypingkeyboard.R;
import com.drarivel.hinditypingkeyboard.activity.TranslateActivity;

import java.util.Locale;

/**
 * Sets sourceTts to the source language once that engine reports its init result.
 */
public final class TranslateTtsInitListener implements TextToSpeech.OnInitListener {
  public final TranslateActivity activity;

  public TranslateTtsInitListener(TranslateActivity translateActivity) {
    this.activity = translateActivity;
  }

  @Override
  public final void onInit(int i) {
    // On ERROR (-1) setLanguage is skipped and no language is applied.
    if (i != -1) {
      TextToSpeech textToSpeech = activity.sourceTts;
      // An empty country resource means a language-only locale
      textToSpeech.setLanguage("".equals(activity.getResources().getString(R.string.default_from_region)) ? new Locale(activity.defaultFromLanguage) : new Locale(activity.defaultFromLanguage, activity.getResources().getString(R.string.default_from_region)));
    }
  }
}
