/*
 * Makes a click act like the system Back action on TranslateActivity by calling its onBackPressed.
 */
package unnamed;

import android.view.View;

import com.drarivel.hinditypingkeyboard.activity.TranslateActivity;

public final class TranslateBackClickListener implements View.OnClickListener {
    public final TranslateActivity activity;

    public TranslateBackClickListener(TranslateActivity translateActivity) {
        this.activity = translateActivity;
    }

    @Override
    public final void onClick(View view) {
        // Calling onBackPressed keeps this click in step with whatever the activity does on Back.
        this.activity.onBackPressed();
    }
}
