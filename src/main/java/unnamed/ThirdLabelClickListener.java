package unnamed;

import android.view.View;

import com.android.keyboard.SoftKeyboard;

/**
 * The voice panel's "Space" label: types a space after the spoken text.
 */
public final class ThirdLabelClickListener implements View.OnClickListener {
    public final SoftKeyboard keyboard;

    public ThirdLabelClickListener(SoftKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public final void onClick(View view) {
        keyboard.onKey(' ', null);
    }
}
