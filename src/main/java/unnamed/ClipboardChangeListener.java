/*
 * Forwards every change of the system clipboard's primary clip straight to the service's
 * checkClipboard method, with no filtering or state of its own.
 */
package unnamed;

import android.content.ClipboardManager;

import com.drarivel.hinditypingkeyboard.activity.CBTranslatorWatcherService;

public final class ClipboardChangeListener implements ClipboardManager.OnPrimaryClipChangedListener {
  public final CBTranslatorWatcherService service;

  public ClipboardChangeListener(CBTranslatorWatcherService cBTranslatorWatcherService) {
    this.service = cBTranslatorWatcherService;
  }

  @Override
  public final void onPrimaryClipChanged() {
    service.checkClipboard();
  }
}
