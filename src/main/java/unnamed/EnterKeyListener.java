/*
 * Closes the soft keyboard when the Enter key reaches the translate input field. It never consumes
 * the key event.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.drarivel.hinditypingkeyboard.activity.TranslateActivity;

public final class EnterKeyListener implements View.OnKeyListener {
    public final TranslateActivity activity;

    public EnterKeyListener(TranslateActivity translateActivity) {
        this.activity = translateActivity;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Key code 66 is KeyEvent.KEYCODE_ENTER. The event's action is not checked, so the hide
        // call runs on both the key-down and the key-up event.
        if (keyEvent.getKeyCode() == 66) {
            ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(TranslateActivity.Edit_Input.getApplicationWindowToken(), 0);
            // Returning false leaves the key unhandled, so the field and any later handlers still
            // receive Enter.
            return false;
        }
        return false;
    }
}
