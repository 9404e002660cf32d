package unnamed;

import android.inputmethodservice.Keyboard;
import android.view.View;

import com.android.keyboard.SoftKeyboard;

/**
 * The voice panel's "Delete" label: deletes as the delete key does.
 */
public final class FourthLabelClickListener implements View.OnClickListener {
    public final SoftKeyboard keyboard;

    public FourthLabelClickListener(SoftKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public final void onClick(View view) {
        keyboard.onKey(Keyboard.KEYCODE_DELETE, null);
    }
}
