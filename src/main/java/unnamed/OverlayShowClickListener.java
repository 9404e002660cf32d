/*
 * Opens the full translation panel from the bubble when the service reports the panel may be
 * shown. It moves the window to the service's secondary layout, marks the service busy, reloads
 * both language codes from preferences, re-initialises speech for the target language, fills the
 * two language labels and reveals the input and result fields.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.drarivel.hinditypingkeyboard.Extra.RippleBackground;
import com.drarivel.hinditypingkeyboard.activity.CBTranslatorWatcherService;
import com.drarivel.hinditypingkeyboard.R;

import java.util.Arrays;
import java.util.Locale;

public final class OverlayShowClickListener implements View.OnClickListener {
  public final CBTranslatorWatcherService service;
  public final View bubbleView;
  public final View panelView;
  public final String[] languageCodes;
  public final String[] languageNames;
  public final TextView fromLanguageLabel;
  public final TextView toLanguageLabel;

  public OverlayShowClickListener(CBTranslatorWatcherService cBTranslatorWatcherService, View view, View view2, String[] strArr, String[] strArr2, TextView textView, TextView textView2) {
    this.service = cBTranslatorWatcherService;
    this.bubbleView = view;
    this.panelView = view2;
    this.languageCodes = strArr;
    this.languageNames = strArr2;
    this.fromLanguageLabel = textView;
    this.toLanguageLabel = textView2;
  }

  @Override
  public final void onClick(View view) {
    // When isPanelVisible returns false the click changes nothing.
    if (this.service.isPanelVisible()) {
      // Re-add the overlay with the panel layout parameters
      if (CBTranslatorWatcherService.overlayView.getParent() != null) {
        this.service.windowManager.removeViewImmediate(CBTranslatorWatcherService.overlayView);
        this.service.windowManager.addView(CBTranslatorWatcherService.overlayView, this.service.secondaryParams);
      }
      this.service.clipboardBusy = true;
      this.bubbleView.setVisibility(View.GONE);
      this.panelView.setVisibility(View.VISIBLE);
      // With clipboardBusy set just before, cancelling all handler callbacks and messages keeps
      // OverlayHideRunnable from closing the open panel.
      this.service.handler.removeCallbacksAndMessages(null);
      // Codes are re-read on every open, so changes saved in settings apply the next time the
      // panel is shown.
      this.service.fromLanguageCode = this.service.sharedPreferences.getString("FROM_LANGUAGE", "");
      this.service.toLanguageCode = this.service.sharedPreferences.getString("TO_LANGUAGE", "");
      this.service.locale = new Locale(this.service.toLanguageCode);
      // The engine gets the target locale, the language the result speak button uses.
      this.service.initTextToSpeech(this.service.locale);
      // languageCodes and languageNames are used as parallel arrays: codes {"en","hi"} with names
      // {"English","Hindi"} map "hi" to index 1, "Hindi"; a code not found gives -1 and the label
      // keeps its text.
      int indexOf = Arrays.asList(this.languageCodes).indexOf(this.service.fromLanguageCode);
      if (indexOf >= 0 && indexOf < this.languageNames.length) {
        this.fromLanguageLabel.setText(this.languageNames[indexOf]);
      }
      int indexOf2 = Arrays.asList(this.languageCodes).indexOf(this.service.toLanguageCode);
      if (indexOf2 >= 0 && indexOf2 < this.languageNames.length) {
        this.toLanguageLabel.setText(this.languageNames[indexOf2]);
      }
      ((RippleBackground) CBTranslatorWatcherService.overlayView.findViewById(R.id.content)).stopRippleAnimation();
      CBTranslatorWatcherService.overlayView.findViewById(R.id.overlay_input).setVisibility(View.VISIBLE);
      CBTranslatorWatcherService.overlayView.findViewById(R.id.overlay_result).setVisibility(View.VISIBLE);
      // Focus goes to the input-side speak control, which OverlayTtsInitListener hides when speech
      // set-up fails.
      CBTranslatorWatcherService.overlayView.findViewById(R.id.overlay_speak_input).requestFocus();
    }
  }
}
