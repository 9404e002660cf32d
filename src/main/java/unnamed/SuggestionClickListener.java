package unnamed;

import android.view.View;
import android.view.inputmethod.InputConnection;

import com.android.keyboard.SoftKeyboard;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

/**
 * A tap on a word of the suggestion strip: the word being typed is replaced with it.
 * English suggestions (or the app's completions) take the place of the composing word; a Hindi
 * transliteration takes the place of the roman word and is followed by a space, as the space key
 * does.
 */
public final class SuggestionClickListener implements View.OnClickListener {
    private final SoftKeyboard keyboard;
    private final int index;
    private final List<String> words;
    private final JSONArray transliterations;

    public SuggestionClickListener(SoftKeyboard keyboard, int index, List<String> words) {
        this.keyboard = keyboard;
        this.index = index;
        this.words = words;
        this.transliterations = null;
    }

    public SuggestionClickListener(SuggestionCallback callback, int index, JSONArray transliterations) {
        this.keyboard = callback.keyboard;
        this.index = index;
        this.words = null;
        this.transliterations = transliterations;
    }

    @Override
    public void onClick(View view) {
        InputConnection ic = keyboard.getCurrentInputConnection();
        if (ic == null) {
            return;
        }
        if (transliterations == null) {
            if (keyboard.completionOn && keyboard.completions != null && index < keyboard.completions.length) {
                ic.commitCompletion(keyboard.completions[index]);
            } else {
                ic.setComposingText(words.get(index), 1);
                ic.finishComposingText();
            }
            keyboard.composing.setLength(0);
        } else {
            String word;
            try {
                word = transliterations.getString(index);
            } catch (JSONException e) {
                return;
            }
            ic.beginBatchEdit();
            ic.finishComposingText();
            ic.deleteSurroundingText(keyboard.composing.length(), 0);
            ic.commitText(word + " ", 1);
            ic.endBatchEdit();
            keyboard.composing.setLength(0);
            keyboard.encodedQuery = " ";
            keyboard.typedCount = 1;
            SuggestionCallback.suggestions = new JSONArray();
        }
        keyboard.suggestionList.removeAllViews();
        keyboard.suggestionView.setVisibility(View.GONE);
        keyboard.translationToggle.setVisibility(View.VISIBLE);
        keyboard.stickerButton.setVisibility(View.VISIBLE);
        keyboard.languageButton.setVisibility(View.VISIBLE);
        keyboard.settingsButton.setVisibility(View.VISIBLE);
    }
}
