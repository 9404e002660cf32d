package unnamed;

import android.view.View;

import com.android.keyboard.SoftKeyboard;

/**
 * The voice panel's "Keyboard" label: back to the keys, as its keyboard button does.
 */
public final class SecondLabelClickListener implements View.OnClickListener {
    public final SoftKeyboard keyboard;

    public SecondLabelClickListener(SoftKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public final void onClick(View view) {
        keyboard.keyboardButton.performClick();
    }
}
