/*
 * Closes the overlay completely: pending handler work is cancelled, the bubble and panel are
 * hidden, the ripple stops, any speech stops, the busy flag is cleared and the window is removed.
 */
package unnamed;

import android.view.View;

import com.drarivel.hinditypingkeyboard.Extra.RippleBackground;
import com.drarivel.hinditypingkeyboard.activity.CBTranslatorWatcherService;
import com.drarivel.hinditypingkeyboard.R;

public final class OverlayHideClickListener implements View.OnClickListener {
  public final CBTranslatorWatcherService service;
  public final View bubbleView;
  public final View panelView;

  public OverlayHideClickListener(CBTranslatorWatcherService cBTranslatorWatcherService, View view, View view2) {
    this.service = cBTranslatorWatcherService;
    this.bubbleView = view;
    this.panelView = view2;
  }

  @Override
  public final void onClick(View view) {
    // Passing null removes every pending callback and message on the shared handler, not just one
    // runnable.
    service.handler.removeCallbacksAndMessages(null);
    this.bubbleView.setVisibility(View.GONE);
    this.panelView.setVisibility(View.GONE);
    ((RippleBackground) CBTranslatorWatcherService.overlayView.findViewById(R.id.content)).stopRippleAnimation();
    if (service.textToSpeech.isSpeaking()) {
      service.textToSpeech.stop();
    }
    service.clipboardBusy = false;
    // The guard skips removeView when the overlay is already detached, for example after
    // OverlayHideRunnable removed it.
    if (CBTranslatorWatcherService.overlayView.getParent() != null) {
      this.service.windowManager.removeView(CBTranslatorWatcherService.overlayView);
    }
  }
}
