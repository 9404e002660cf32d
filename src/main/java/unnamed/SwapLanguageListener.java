/*
 * Click handler that swaps the translator's source and target languages. It spins the swap icon,
 * animates both labels, exchanges the two codes held on the service, updates the labels from
 * parallel code and name arrays, saves the pair and translates again. For the new translation it
 * copies the source field's text into the target field, then starts a TranslateTask on that text
 * when a network is active, or shows a toast when none is. Everything after the preference write
 * is skipped when the source field is null or empty.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarivel.hinditypingkeyboard.R;
import com.drarivel.hinditypingkeyboard.activity.CBTranslatorWatcherService;

import java.util.Arrays;

public final class SwapLanguageListener implements View.OnClickListener {
    public final CBTranslatorWatcherService service;
    public final ImageView rotateIcon;
    public final TextView sourceLabel;
    public final TextView targetLabel;
    public final String[] languageCodes;
    public final String[] languageNames;
    public final EditText sourceInput;
    public final EditText targetOutput;

    public SwapLanguageListener(CBTranslatorWatcherService service, ImageView rotateIcon, TextView sourceLabel, TextView targetLabel, String[] languageCodes, String[] languageNames, EditText sourceInput, EditText targetOutput) {
        this.service = service;
        this.rotateIcon = rotateIcon;
        this.sourceLabel = sourceLabel;
        this.targetLabel = targetLabel;
        this.languageCodes = languageCodes;
        this.languageNames = languageNames;
        this.sourceInput = sourceInput;
        this.targetOutput = targetOutput;
    }

    @Override
    public final void onClick(View view) {
        // Pivot types of 1 are Animation.RELATIVE_TO_SELF, so the icon turns once around its own
        // centre in 700 ms at a constant speed.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(700);
        this.rotateIcon.startAnimation(rotateAnimation);
        Animation animation = AnimationUtils.loadAnimation(this.service.getApplicationContext(), R.anim.label_out_from);
        Animation animation2 = AnimationUtils.loadAnimation(this.service.getApplicationContext(), R.anim.label_in_from);
        Animation animation3 = AnimationUtils.loadAnimation(this.service.getApplicationContext(), R.anim.label_out_to);
        Animation animation4 = AnimationUtils.loadAnimation(this.service.getApplicationContext(), R.anim.label_in_to);
        this.sourceLabel.startAnimation(animation2);
        this.sourceLabel.startAnimation(animation);
        this.targetLabel.startAnimation(animation4);
        this.targetLabel.startAnimation(animation3);
        // service.fromLanguageCode is the source code and string1 the target, as the preference keys below
        // show. They are exchanged before anything reads them.
        String previousTo = this.service.toLanguageCode;
        this.service.toLanguageCode = this.service.fromLanguageCode;
        this.service.fromLanguageCode = previousTo;
        // languageCodes and languageNames are parallel arrays, so a code's index selects its
        // display name. indexOf returns -1 for an unknown code, and the bounds checks below then
        // leave that label's old text in place.
        int indexOf = Arrays.asList(this.languageCodes).indexOf(this.service.fromLanguageCode);
        int indexOf2 = Arrays.asList(this.languageCodes).indexOf(this.service.toLanguageCode);
        if (indexOf >= 0 && indexOf < this.languageNames.length) {
            this.sourceLabel.setText(this.languageNames[indexOf]);
        }
        if (indexOf2 >= 0 && indexOf2 < this.languageNames.length) {
            this.targetLabel.setText(this.languageNames[indexOf2]);
        }
        // Saved under FROM_LANGUAGE and TO_LANGUAGE in the service's own preferences, not in
        // AppPreferences' "Application" file.
        SharedPreferences.Editor editor = this.service.sharedPreferences.edit();
        editor.putString("FROM_LANGUAGE", this.service.fromLanguageCode);
        editor.putString("TO_LANGUAGE", this.service.toLanguageCode);
        editor.apply();
        // Translation only runs again when there is non-empty source text.
        if (this.sourceInput != null && !"".equals(this.sourceInput.getText().toString())) {
            // The target field gets the source text first, and the task below translates what the
            // target field holds, which is that copied text.
            this.targetOutput.setText(this.sourceInput.getText());
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.service.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // A null NetworkInfo means no active network. isConnectedOrConnecting also treats a
            // network that is still connecting as available.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                if (!"".equals(this.targetOutput.getText().toString())) {
                    // TranslateTask is created with no outer instance, so it is a static nested
                    // class of the service. It receives the text and the swapped codes in from, to
                    // order.
                    new CBTranslatorWatcherService.TranslateTask().execute(this.targetOutput.getText().toString(), this.service.fromLanguageCode, this.service.toLanguageCode);
                    return;
                } else {
                    Toast.makeText(this.service.getApplicationContext(), this.service.getResources().getString(R.string.enter_text), Toast.LENGTH_LONG).show();
                    return;
                }
            }
            // Reached only when no network is active, because both connected branches return
            // before this line.
            Toast.makeText(this.service.getApplicationContext(), this.service.getResources().getString(R.string.check_internet), Toast.LENGTH_LONG).show();
        }
    }
}
