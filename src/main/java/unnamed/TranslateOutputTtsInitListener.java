package unnamed;

import android.speech.tts.TextToSpeech;

import com.drarivel.hinditypingkeyboard.R;
import com.drarivel.hinditypingkeyboard.activity.TranslateActivity;

import java.util.Locale;

/**
 * Sets targetTts to the target language once that engine reports its init result.
 */
public final class TranslateOutputTtsInitListener implements TextToSpeech.OnInitListener {
  public final TranslateActivity activity;

  public TranslateOutputTtsInitListener(TranslateActivity translateActivity) {
    this.activity = translateActivity;
  }

  @Override
  public final void onInit(int status) {
    // On ERROR setLanguage is skipped and no language is applied.
    if (status != TextToSpeech.ERROR) {
      // An empty country resource means a language-only locale
      activity.targetTts.setLanguage("".equals(activity.getResources().getString(R.string.default_to_region)) ? new Locale(activity.defaultToLanguage) : new Locale(activity.defaultToLanguage, activity.getResources().getString(R.string.default_to_region)));
    }
  }
}
