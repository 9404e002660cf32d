/*
 * Opens the theme list screen when its view is clicked, starting the activity with the keyboard
 * service as the context.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import com.android.keyboard.SoftKeyboard;
import com.drarivel.hinditypingkeyboard.activity.ThemeListActivity;

public final class ThemeClickListener implements View.OnClickListener {
    public final SoftKeyboard keyboard;

    public ThemeClickListener(SoftKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @SuppressLint({"WrongConstant"})
    @Override
    public final void onClick(View v) {
        // The intent names ThemeListActivity directly, so no matching by action takes place.
        Intent intent = new Intent(this.keyboard, ThemeListActivity.class);
        intent.addFlags(268435456);
        this.keyboard.startActivity(intent);
    }
}
