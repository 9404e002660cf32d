/*
 * Shares the overlay's output text through the system chooser, then collapses the panel back to
 * the bubble and clears the busy flag, while the overlay window stays attached.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.drarivel.hinditypingkeyboard.R;
import com.drarivel.hinditypingkeyboard.activity.CBTranslatorWatcherService;

public final class OverlayShareClickListener implements View.OnClickListener {
  public final CBTranslatorWatcherService service;
  public final EditText outputText;
  public final View panelView;
  public final View bubbleView;

  public OverlayShareClickListener(CBTranslatorWatcherService cBTranslatorWatcherService, EditText editText, View view, View view2) {
    this.service = cBTranslatorWatcherService;
    this.outputText = editText;
    this.panelView = view;
    this.bubbleView = view2;
  }

  @Override
  public final void onClick(View view) {
    Intent intent = new Intent("android.intent.action.SEND");
    intent.setType("text/plain");
    // The text is read at click time, so it holds whatever the output field shows at that moment.
    intent.putExtra("android.intent.extra.TEXT", this.outputText.getText().toString());
    Intent createChooser = Intent.createChooser(intent, this.service.getResources().getString(R.string.share_via));
    createChooser.addFlags(268435456);
    createChooser.setFlags(268435456);
    this.service.getApplicationContext().startActivity(createChooser);
    this.panelView.setVisibility(View.GONE);
    this.bubbleView.setVisibility(View.VISIBLE);
    // Clearing clipboardBusy lets a later OverlayHideRunnable hide the bubble again.
    this.service.clipboardBusy = false;
  }
}
