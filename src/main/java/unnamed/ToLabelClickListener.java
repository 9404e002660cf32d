package unnamed;

import android.view.View;

import com.drarivel.hinditypingkeyboard.activity.TranslateActivity;

public final class ToLabelClickListener implements View.OnClickListener {
  public final TranslateActivity activity;

  public ToLabelClickListener(TranslateActivity translateActivity) {
    this.activity = translateActivity;
  }

  /**
   * Also swaps the languages, exactly as FromLabelClickListener does; the view is ignored.
   */
  @Override
  public final void onClick(View view) {
    activity.swapLanguages();
  }
}
