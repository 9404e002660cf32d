/*
 * Switches the keyboard into voice input on click. It starts the speech recognizer with the
 * keyboard's prepared intent and shows the mic and loading indicator in place of the voice search
 * button. It sets the listening text, hides the transliteration controls, top bar and keyboard,
 * and shows the voice layout in their place. The voiceShown flag is set last.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.android.keyboard.SoftKeyboard;
import com.drarivel.hinditypingkeyboard.R;

public final class VoiceSearchClickListener implements View.OnClickListener {
    public final SoftKeyboard keyboard;

    public VoiceSearchClickListener(SoftKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public final void onClick(View view) {
        keyboard.speechRecognizer.startListening(this.keyboard.speechIntent);
        // The mic stays disabled while listening starts.
        this.keyboard.micButton.setEnabled(false);
        this.keyboard.voiceSearchButton.setVisibility(View.GONE);
        this.keyboard.micButton.setVisibility(View.VISIBLE);
        this.keyboard.loadingIndicator.setVisibility(View.VISIBLE);
        SoftKeyboard kb = this.keyboard;
        kb.voiceStatusText.setText(kb.getString(R.string.listening_text));
        this.keyboard.transliterationStatus.setVisibility(View.GONE);
        this.keyboard.transliterationButton.setVisibility(View.GONE);
        // The keyboard's current height is kept, so the voice layout below gets the same height
        // and the input area keeps its size.
        int height = this.keyboard.keyboardView.getHeight();
        this.keyboard.topBar.setVisibility(View.GONE);
        this.keyboard.keyboardView.setVisibility(View.GONE);
        this.keyboard.keyboardMainLayout.setVisibility(View.GONE);
        this.keyboard.voiceTransliterationLayout.setVisibility(View.VISIBLE);
        // Width fills the parent and height copies the keyboard.
        this.keyboard.voiceTransliterationLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        this.keyboard.voiceShown = true;
    }
}
