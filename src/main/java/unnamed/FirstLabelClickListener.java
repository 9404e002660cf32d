package unnamed;

import android.view.View;

import com.android.keyboard.SoftKeyboard;

/**
 * The voice panel's "Speak" label: listens again, as its microphone does.
 */
public final class FirstLabelClickListener implements View.OnClickListener {
    public final SoftKeyboard keyboard;

    public FirstLabelClickListener(SoftKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public final void onClick(View view) {
        keyboard.micButton.performClick();
    }
}
