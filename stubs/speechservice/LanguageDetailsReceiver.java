/*
 * Stand-in for the speech recognition app's answer to RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS:
 * the ordered broadcast's receiver that puts the languages of its recogniser, as BCP 47 codes, and
 * the preferred one into the result extras. It is registered where the recognition app would be
 * installed: by the tests.
 */
package speechservice;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;

import java.util.ArrayList;
import java.util.Arrays;

public final class LanguageDetailsReceiver extends BroadcastReceiver {
    /** The languages that the recogniser takes. */
    public static final String[] LANGUAGES = {"bn-IN", "cmn-Hans-CN", "de-DE", "en-GB", "en-IN", "en-US", "es-ES",
            "fr-FR", "gu-IN", "hi-IN", "kn-IN", "ml-IN", "mr-IN", "ta-IN", "te-IN", "ur-IN", "yue-Hant-HK"};

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = getResultExtras(true);
        extras.putString(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "hi-IN");
        extras.putStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES, new ArrayList<>(Arrays.asList(LANGUAGES)));
        setResult(Activity.RESULT_OK, null, extras);
    }
}
