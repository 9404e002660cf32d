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
  public final void onInit(int status) {
    // On ERROR setLanguage is skipped and no language is applied.
    if (status != TextToSpeech.ERROR) {
      // An empty country resource means a language-only locale
      activity.sourceTts.setLanguage("".equals(activity.getResources().getString(R.string.default_from_region)) ? new Locale(activity.defaultFromLanguage) : new Locale(activity.defaultFromLanguage, activity.getResources().getString(R.string.default_from_region)));
    }
  }
}
