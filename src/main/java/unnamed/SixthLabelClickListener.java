/*
 * Sends '.' to the keyboard's onKey with no key codes, so the tap is handled as a press of that
 * character key.
 */
package unnamed;

import android.view.View;

import com.android.keyboard.SoftKeyboard;

/**
 * The voice panel's "." label: ends a sentence.
 */
public final class SixthLabelClickListener implements View.OnClickListener {
    public final SoftKeyboard keyboard;

    public SixthLabelClickListener(SoftKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public final void onClick(View view) {
        keyboard.onKey('.', null);
    }
}
