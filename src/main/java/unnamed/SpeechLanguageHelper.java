package unnamed;

import android.content.Context;

import com.drarivel.hinditypingkeyboard.R;

/**
 * Speech recognition codes of the keyboard languages, in the order of the language names, and the
 * codes that voice input does not support.
 */
public final class SpeechLanguageHelper {
    private final Context context;

    public SpeechLanguageHelper(Context context) {
        this.context = context;
    }

    public String[] getLanguageCodes() {
        return context.getResources().getStringArray(R.array.speech_language_codes);
    }

    public String[] getUnsupportedCodes() {
        return context.getResources().getStringArray(R.array.unsupported_speech_codes);
    }
}
