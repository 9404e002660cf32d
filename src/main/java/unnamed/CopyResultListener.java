/*
 * Click handler that copies the result field's current text to the system clipboard as plain text,
 * then confirms with a long toast built from the translator service's context and resources.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.drarivel.hinditypingkeyboard.R;
import com.drarivel.hinditypingkeyboard.activity.CBTranslatorWatcherService;

public final class CopyResultListener implements View.OnClickListener {
    public final CBTranslatorWatcherService service;
    public final ClipboardManager clipboard;
    public final EditText resultField;

    public CopyResultListener(CBTranslatorWatcherService service, ClipboardManager clipboard, EditText resultField) {
        this.service = service;
        this.clipboard = clipboard;
        this.resultField = resultField;
    }

    @Override
    public final void onClick(View view) {
        // The text is read when the click happens, not at construction, so the latest result is
        // copied. "TRANSLATE_RESULT" is only the clip's label.
        this.clipboard.setPrimaryClip(ClipData.newPlainText("TRANSLATE_RESULT", this.resultField.getText().toString()));
        Toast.makeText(this.service.getApplicationContext(), this.service.getResources().getString(R.string.copied), Toast.LENGTH_LONG).show();
    }
}
