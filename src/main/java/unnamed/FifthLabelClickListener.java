package unnamed;

import android.view.View;

import com.android.keyboard.SoftKeyboard;

/**
 * The voice panel's "Enter" label: the field's action or a new line, as the Enter key does.
 */
public final class FifthLabelClickListener implements View.OnClickListener {
    public final SoftKeyboard keyboard;

    public FifthLabelClickListener(SoftKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public final void onClick(View view) {
        keyboard.onKey('\n', null);
    }
}
