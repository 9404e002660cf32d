/*
 * Click handler that swaps the translation's source and target languages by calling swapLanguages
 * on the activity it was built with.
 */
package unnamed;

import android.view.View;

import com.drarivel.hinditypingkeyboard.activity.TranslateActivity;

public final class FromLabelClickListener implements View.OnClickListener {
  public final TranslateActivity activity;

  public FromLabelClickListener(TranslateActivity translateActivity) {
    this.activity = translateActivity;
  }

  @Override
  public final void onClick(View view) {
    activity.swapLanguages();
  }
}
