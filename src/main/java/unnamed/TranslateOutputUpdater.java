/*
 * Runnable that copies the built translation text into the activity's static output field; the
 * StringBuilder is read when run, not when constructed.
 */
package unnamed;

import com.drarivel.hinditypingkeyboard.activity.TranslateActivity;

public final class TranslateOutputUpdater implements Runnable {
  public final TranslateActivity.TranslationTask task;
  public final StringBuilder result;

  public TranslateOutputUpdater(TranslateActivity.TranslationTask translationTask, StringBuilder sb) {
    this.task = translationTask;
    this.result = sb;
  }

  @Override
  public final void run() {
    TranslateActivity.Edit_output.setText(result.toString());
  }
}
