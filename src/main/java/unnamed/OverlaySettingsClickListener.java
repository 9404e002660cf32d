/*
 * Opens the settings screen from the overlay: the window is detached, SettingActivity is started
 * from the application context, the bubble and panel are hidden and the busy flag is cleared.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.drarivel.hinditypingkeyboard.activity.CBTranslatorWatcherService;
import com.drarivel.hinditypingkeyboard.activity.SettingActivity;

public final class OverlaySettingsClickListener implements View.OnClickListener {
  public final CBTranslatorWatcherService service;
  public final View bubbleView;
  public final View panelView;

  public OverlaySettingsClickListener(CBTranslatorWatcherService cBTranslatorWatcherService, View view, View view2) {
    this.service = cBTranslatorWatcherService;
    this.bubbleView = view;
    this.panelView = view2;
  }

  @Override
  public final void onClick(View view) {
    if (CBTranslatorWatcherService.overlayView.getParent() != null) {
      this.service.windowManager.removeViewImmediate(CBTranslatorWatcherService.overlayView);
    }
    Intent intent = new Intent(this.service.getApplicationContext(), SettingActivity.class);
    intent.addFlags(67108864);
    // setFlags replaces the whole flag set, so only the value given here is in effect when the
    // activity starts.
    intent.setFlags(268435456);
    this.service.getApplicationContext().startActivity(intent);
    this.bubbleView.setVisibility(View.GONE);
    this.panelView.setVisibility(View.GONE);
    this.service.clipboardBusy = false;
    // After the removal at the top the overlay normally has no parent, so this second guarded
    // removal usually does nothing.
    if (CBTranslatorWatcherService.overlayView.getParent() != null) {
      this.service.windowManager.removeViewImmediate(CBTranslatorWatcherService.overlayView);
    }
  }
}
