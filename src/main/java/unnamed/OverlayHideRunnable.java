/*
 * Delayed hide step for the overlay: unless the service is marked busy, it hides the drag handle
 * and the bubble and detaches the window at once.
 */
package unnamed;

import android.view.View;

import com.drarivel.hinditypingkeyboard.R;
import com.drarivel.hinditypingkeyboard.activity.CBTranslatorWatcherService;

public final class OverlayHideRunnable implements Runnable {
  public final CBTranslatorWatcherService service;

  public OverlayHideRunnable(CBTranslatorWatcherService cBTranslatorWatcherService) {
    this.service = cBTranslatorWatcherService;
  }

  @Override
  public final void run() {
    // OverlayShowClickListener sets clipboardBusy while the panel is open, so a run at that time
    // does nothing at all.
    if (!this.service.clipboardBusy) {
      CBTranslatorWatcherService.overlayView.findViewById(R.id.overlay_drag).setVisibility(View.GONE);
      CBTranslatorWatcherService.overlayView.findViewById(R.id.overlay_bubble).setVisibility(View.GONE);
      if (CBTranslatorWatcherService.overlayView.getParent() != null) {
        this.service.windowManager.removeViewImmediate(CBTranslatorWatcherService.overlayView);
      }
    }
  }
}
