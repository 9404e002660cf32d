/*
 * Click handler that sends the how-to-use screen back by calling its activity's onBackPressed, as
 * if the system back key were pressed.
 */
package unnamed;

import android.view.View;

import com.drarivel.hinditypingkeyboard.activity.HowToUseActivity;

public final class HowToUseBackClickListener implements View.OnClickListener {
  public final HowToUseActivity activity;

  public HowToUseBackClickListener(HowToUseActivity howToUseActivity) {
    this.activity = howToUseActivity;
  }

  @Override
  public final void onClick(View view) {
    activity.onBackPressed();
  }
}
