/*
 * Makes a click act like the system Back action on ThemeListActivity by calling its onBackPressed.
 */
package unnamed;

import android.view.View;

import com.drarivel.hinditypingkeyboard.activity.ThemeListActivity;

public final class ThemeListBackClickListener implements View.OnClickListener {
    public final ThemeListActivity activity;

    public ThemeListBackClickListener(ThemeListActivity themeListActivity) {
        this.activity = themeListActivity;
    }

    @Override
    public final void onClick(View view) {
        // Going through onBackPressed runs any back handling the activity overrides, rather than
        // simply finishing it.
        this.activity.onBackPressed();
    }
}
