/*
 * Opens MainActivity with the "voice" screen requested and closes the theme list, on click.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.drarivel.hinditypingkeyboard.activity.MainActivity;
import com.drarivel.hinditypingkeyboard.activity.ThemeListActivity;

public final class VoiceNavigateClickListener implements View.OnClickListener {
    public final ThemeListActivity activity;

    public VoiceNavigateClickListener(ThemeListActivity themeListActivity) {
        this.activity = themeListActivity;
    }

    @Override
    public final void onClick(View view) {
        String str = this.activity.lastAction;
        str.equals("");
        Intent intent = new Intent(this.activity, MainActivity.class);
        // The "screen" extra carries the value "voice" to MainActivity, so it can pick which
        // screen to open.
        intent.putExtra("screen", "voice");
        this.activity.startActivity(intent);
        // Finishing after startActivity removes the theme list from the back stack, so Back from
        // MainActivity does not return to it.
        this.activity.finish();
    }
}
