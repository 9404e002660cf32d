package unnamed;

import android.view.View;

import com.drarivel.hinditypingkeyboard.activity.TranslateActivity;

public final class TranslateCloseClickListener implements View.OnClickListener {
  public final TranslateActivity activity;

  public TranslateCloseClickListener(TranslateActivity translateActivity) {
    this.activity = translateActivity;
  }

  /**
   * Also swaps the languages, exactly as TranslateBackClickListener2 does; the view is ignored.
   */
  @Override
  public final void onClick(View view) {
    activity.swapLanguages();
  }
}
