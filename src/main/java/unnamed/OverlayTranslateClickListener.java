/*
 * Starts a translation of the overlay's input text after two checks, giving the tap visual
 * feedback first. Each click plays the pulse animation, then shows a toast if there is no network
 * or the input is empty, and otherwise launches a new TranslateTask with the current source and
 * target codes.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.drarivel.hinditypingkeyboard.R;
import com.drarivel.hinditypingkeyboard.activity.CBTranslatorWatcherService;

public final class OverlayTranslateClickListener implements View.OnClickListener {
  public final CBTranslatorWatcherService service;
  public final ImageView translateIcon;
  public final EditText inputText;

  public OverlayTranslateClickListener(CBTranslatorWatcherService cBTranslatorWatcherService, ImageView imageView, EditText editText) {
    this.service = cBTranslatorWatcherService;
    this.translateIcon = imageView;
    this.inputText = editText;
  }

  @Override
  public final void onClick(View view) {
    this.translateIcon.startAnimation(AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.tap_pulse));
    // Network is checked before the text, so with no connection the empty-input toast never
    // appears.
    if (!service.isNetworkAvailable(service.getApplicationContext())) {
      Toast.makeText(service.getApplicationContext(), service.getResources().getString(R.string.check_internet), Toast.LENGTH_LONG).show();
    } else if ("".equals(this.inputText.getText().toString())) {
      Toast.makeText(service.getApplicationContext(), service.getResources().getString(R.string.enter_text), Toast.LENGTH_LONG).show();
    } else {
      // Arguments go in the order text, source code, target code, and the input text is read again
      // at this point.
      new CBTranslatorWatcherService.TranslateTask().execute(this.inputText.getText().toString(), service.fromLanguageCode, service.toLanguageCode);
    }
  }
}
