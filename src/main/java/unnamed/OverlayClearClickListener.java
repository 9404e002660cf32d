/*
 * Clears the overlay's input and output text fields together when its view is clicked, leaving the
 * language settings and the overlay window untouched.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.drarivel.hinditypingkeyboard.activity.CBTranslatorWatcherService;

public final class OverlayClearClickListener implements View.OnClickListener {
  public final CBTranslatorWatcherService service;
  public final EditText inputText;
  public final EditText outputText;

  public OverlayClearClickListener(CBTranslatorWatcherService cBTranslatorWatcherService, EditText editText, EditText editText2) {
    this.service = cBTranslatorWatcherService;
    this.inputText = editText;
    this.outputText = editText2;
  }

  @Override
  public final void onClick(View view) {
    // An empty string, not null, is set, so OverlayTranslateClickListener's emptiness test then
    // shows its enter-text toast.
    this.inputText.setText("");
    this.outputText.setText("");
  }
}
