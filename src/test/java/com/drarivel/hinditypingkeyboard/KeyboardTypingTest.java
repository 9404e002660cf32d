/*
 * Tests that drive the soft keyboard the way the system does: each test sets the field's input
 * type, starts the keyboard on it through Harness, and sends keys through onKey. They then read
 * the field's text, the composing buffer, the visible layout or the suggestion strip. Tests that
 * switch screens (typing language, theme, transliteration) store the choice in AppPreferences or
 * AppSettings before starting the keyboard, and the keyboard reads it back when it starts. The
 * helpers type, typeAwaitingCandidates, text and candidates are shared by all of the tests, and
 * setUp runs before each one.
 */
package com.drarivel.hinditypingkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.os.Vibrator;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.keyboard.SoftKeyboard;
import com.drarivel.hinditypingkeyboard.activity.SettingActivity;
import com.drarivel.hinditypingkeyboard.activity.ThemeListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import unnamed.AppPreferences;
import unnamed.AppSettings;
import unnamed.SuggestionCallback;

/**
 * Typing with the keyboard, driven as the system drives it: started on a field, keys through onKey.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeyboardTypingTest {
    /**
     * Settings are written through this object and read back by the keyboard, so a test changes
     * keyboard behaviour by calling a setter before start or before the next key.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final AppSettings settings = new AppSettings(app);
    private EditText field;

    @Before
    public void setUp() throws Exception {
        // Every test runs after this call and after a fresh field is created, so no field text
        // carries over between tests.
        Harness.stubServer();
        field = Harness.fieldInAnApp();
    }

    /**
     * The input type must be set before the keyboard starts, because the layout, prediction and
     * shift state asserted below are chosen when it starts on the field.
     */
    private SoftKeyboard start(int inputType) throws Exception {
        field.setInputType(inputType);
        return Harness.startKeyboard(field);
    }

    /**
     * Each char is sent as its own key code with a null codes array. "नम", for example, becomes
     * two onKey calls, one per Devanagari char.
     */
    private static void type(SoftKeyboard keyboard, String keys) {
        for (int i = 0; i < keys.length(); i++) {
            keyboard.onKey(keys.charAt(i), null);
        }
    }

    /** The field's text, once the key events that the keyboard sent have reached it. */
    /** Types as a user does, each key after the candidates for the keys before it have come. */
    private static void typeAwaitingCandidates(SoftKeyboard keyboard, String keys) throws InterruptedException {
        // Each wait compares the suggestions reference by identity, so it succeeds once any new
        // list object is stored, even one with equal content. A key that produces no new list
        // fails the assert.
        for (int i = 0; i < keys.length(); i++) {
            Object before = SuggestionCallback.suggestions;
            keyboard.onKey(keys.charAt(i), null);
            assertTrue(Harness.waitUntil(() -> SuggestionCallback.suggestions != before));
        }
    }

    private String text() {
        // The keyboard's key events reach the field only once the looper has run, so the looper is
        // idled before the text is read.
        Harness.idle();
        return field.getText().toString();
    }

    private static String candidates(SoftKeyboard keyboard) {
        // The strip's child labels are joined with single spaces, and an empty strip gives "". For
        // example, three children "रम", "राम" and "रमा" give "रम राम रमा".
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < keyboard.suggestionList.getChildCount(); i++) {
            words.append(i == 0 ? "" : " ").append(((TextView) keyboard.suggestionList.getChildAt(i)).getText());
        }
        return words.toString();
    }

    @Test
    public void hindiLayoutsTypeAndTheLanguageChoiceIsRemembered() throws Exception {
        AppPreferences.SetLangSelect("Hindi");
        SoftKeyboard keyboard = start(InputType.TYPE_CLASS_TEXT);
        assertSame(keyboard.hindiKeyboard, keyboard.keyboardView.getKeyboard());
        // The Hindi letters stay in the composing buffer rather than the field until a space
        // commits them.
        type(keyboard, "नम");
        assertEquals("नम", keyboard.composing.toString());
        type(keyboard, " ");
        assertEquals("नम ", text());
        // Shift toggles between the plain and shifted Hindi layouts, and on the symbols layout it
        // moves to the shifted symbols layout.
        keyboard.onKey(Keyboard.KEYCODE_SHIFT, null);
        assertSame(keyboard.hindiShiftedKeyboard, keyboard.keyboardView.getKeyboard());
        type(keyboard, "आ");
        keyboard.onKey(Keyboard.KEYCODE_SHIFT, null);
        assertSame(keyboard.hindiKeyboard, keyboard.keyboardView.getKeyboard());
        keyboard.onKey(Keyboard.KEYCODE_MODE_CHANGE, null);
        assertSame(keyboard.hindiSymbolsKeyboard, keyboard.keyboardView.getKeyboard());
        keyboard.onKey(Keyboard.KEYCODE_SHIFT, null);
        assertSame(keyboard.hindiSymbolsShiftedKeyboard, keyboard.keyboardView.getKeyboard());
        type(keyboard, "॥ ");
        assertEquals("नम आ॥ ", text());

        // The button switches the current keyboard to QWERTY and also stores "English", so the
        // next keyboard started also opens on QWERTY. A second click makes the next one open on
        // Hindi.
        keyboard.languageButton.performClick();
        assertSame(keyboard.qwertyKeyboard, keyboard.keyboardView.getKeyboard());
        assertEquals("English", AppPreferences.GetLangSelect());
        SoftKeyboard next = start(InputType.TYPE_CLASS_TEXT);
        assertSame(next.qwertyKeyboard, next.keyboardView.getKeyboard());
        next.languageButton.performClick();
        SoftKeyboard hindi = start(InputType.TYPE_CLASS_TEXT);
        assertSame(hindi.hindiKeyboard, hindi.keyboardView.getKeyboard());
    }

    @Test
    public void englishShiftCapsLockSymbolsAndFieldLayouts() throws Exception {
        SoftKeyboard keyboard = start(InputType.TYPE_CLASS_TEXT);
        // Trace: "hi" is typed as is; one shift capitalises only the next letter ("Ab"); a double
        // shift locks caps ("CD"); a third shift releases it ("e"). The symbols layouts then add
        // "#" and "~", giving "hiAbCDe#~ ".
        type(keyboard, "hi");
        keyboard.onKey(Keyboard.KEYCODE_SHIFT, null);
        type(keyboard, "ab");
        keyboard.onKey(Keyboard.KEYCODE_SHIFT, null);
        keyboard.onKey(Keyboard.KEYCODE_SHIFT, null);
        type(keyboard, "cd");
        keyboard.onKey(Keyboard.KEYCODE_SHIFT, null);
        type(keyboard, "e");
        keyboard.onKey(Keyboard.KEYCODE_MODE_CHANGE, null);
        assertSame(keyboard.symbolsKeyboard, keyboard.keyboardView.getKeyboard());
        type(keyboard, "#");
        keyboard.onKey(Keyboard.KEYCODE_SHIFT, null);
        assertSame(keyboard.symbolsShiftedKeyboard, keyboard.keyboardView.getKeyboard());
        type(keyboard, "~");
        keyboard.onKey(Keyboard.KEYCODE_MODE_CHANGE, null);
        assertSame(keyboard.qwertyKeyboard, keyboard.keyboardView.getKeyboard());
        type(keyboard, " ");
        assertEquals("hiAbCDe#~ ", text());

        // Both the email-address and filter variations get passwordKeyboard. The email check also
        // requires a key whose text is ".com".
        SoftKeyboard email = start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        assertSame(email.passwordKeyboard, email.keyboardView.getKeyboard());
        boolean hasDotCom = false;
        for (Keyboard.Key key : email.passwordKeyboard.getKeys()) {
            hasDotCom |= ".com".equals(String.valueOf(key.text));
        }
        assertTrue(hasDotCom);
        SoftKeyboard filter = start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_FILTER);
        assertSame(filter.passwordKeyboard, filter.keyboardView.getKeyboard());
        assertFalse(filter.predictionOn);

        // The field is cleared so that the long-press result can be compared with the whole text.
        field.setText("");
        SoftKeyboard number = start(InputType.TYPE_CLASS_PHONE);
        assertSame(number.numberKeyboard, number.keyboardView.getKeyboard());
        for (Keyboard.Key key : number.numberKeyboard.getKeys()) {
            if (key.codes[0] == '0') {
                // A long press on the '0' key types "+" instead of "0", and later digits follow
                // it.
                number.keyboardView.onLongPress(key);
            }
        }
        assertEquals("+", text());
        type(number, "91");
        assertEquals("+91", text());
    }

    @Test
    public void autoCapitalisationFollowsItsSetting() throws Exception {
        int sentences = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
        SoftKeyboard keyboard = start(sentences);
        // With cap-sentences set, the keyboard starts shifted on an empty field, and after ". " it
        // shifts again, so "it. is" becomes "It. Is".
        assertTrue(keyboard.keyboardView.isShifted());
        type(keyboard, "it. is");
        assertEquals("It. Is", text());

        // The field is emptied again so that both runs start capitalisation from an empty field.
        settings.SetAutoCapitalize(false);
        field.setText("");
        keyboard = start(sentences);
        assertFalse(keyboard.keyboardView.isShifted());
        type(keyboard, "it. is");
        assertEquals("it. is", text());
    }

    @Test
    public void enterDeleteSwipeAndHide() throws Exception {
        // A one-element array lets the lambda record the action id it receives.
        int[] action = {0};
        field.setOnEditorActionListener((view, actionId, event) -> {
            action[0] = actionId;
            return true;
        });
        field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        SoftKeyboard keyboard = start(InputType.TYPE_CLASS_TEXT);
        // With a search action, Enter fires the editor action and the field gets no newline.
        keyboard.onKey('\n', null);
        assertEquals(EditorInfo.IME_ACTION_SEARCH, action[0]);

        field.setOnEditorActionListener(null);
        field.setImeOptions(EditorInfo.IME_ACTION_UNSPECIFIED);
        keyboard = start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // In a multi-line field with no action, Enter inserts "\n". Delete removes the last
        // composing char ("cd" becomes "c"). swipeLeft removes the space just typed. Cancel keeps
        // "ef" in the text and leaves the composing buffer empty.
        type(keyboard, "ab ");
        keyboard.onKey('\n', null);
        assertEquals("ab \n", text());
        type(keyboard, "cd");
        keyboard.onKey(Keyboard.KEYCODE_DELETE, null);
        assertEquals("ab \nc", text());
        type(keyboard, " ");
        keyboard.swipeLeft();
        assertEquals("ab \nc", text());
        type(keyboard, "ef");
        keyboard.onKey(Keyboard.KEYCODE_CANCEL, null);
        assertEquals("ab \ncef", text());
        assertEquals(0, keyboard.composing.length());
    }

    @Test
    public void enterCommitsTheComposingWordBeforeItsNewLine() throws Exception {
        AppPreferences.SetLangSelect("Hindi");
        SoftKeyboard keyboard = start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // The word is still composing when Enter comes, so it must be committed first for the text
        // to read "कमल\n" rather than losing or reordering it.
        type(keyboard, "कमल");
        keyboard.onKey('\n', null);
        assertEquals("कमल\n", text());
        type(keyboard, "सपना ");
        assertEquals("कमल\nसपना ", text());
    }

    @Test
    public void textKeysLeaveTheCursorAfterTheirText() throws Exception {
        SoftKeyboard keyboard = start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        type(keyboard, "ravi@mail");
        // The cursor must land after ".com", so the "x" that follows is appended rather than
        // inserted before the inserted text.
        keyboard.onText(".com");
        type(keyboard, "x");
        assertEquals("ravi@mail.comx", text());
    }

    @Test
    public void soundVibrationAndKeyPreviewFollowTheirSettings() throws Exception {
        SoftKeyboard keyboard = start(InputType.TYPE_CLASS_TEXT);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // The same keyboard is used before and after the settings change, so vibration and key
        // preview are read per key press, not only at start.
        type(keyboard, "a");
        assertFalse(shadowOf(vibrator).isVibrating());
        keyboard.onPress('a');
        assertTrue(keyboard.keyboardView.isPreviewEnabled());

        settings.SetVibration(true);
        settings.SetPopup(false);
        type(keyboard, "b");
        // With vibration on, each key press vibrates for 20 ms.
        assertEquals(20, shadowOf(vibrator).getMilliseconds());
        keyboard.onPress('b');
        assertFalse(keyboard.keyboardView.isPreviewEnabled());
    }

    @Test
    public void englishSuggestionsComeFromTheDictionaryAndATapReplacesTheWord() throws Exception {
        SoftKeyboard keyboard = start(InputType.TYPE_CLASS_TEXT);
        type(keyboard, "th");
        // Suggestions arrive asynchronously, so the test waits for the strip to fill before
        // checking the full list of ten words.
        assertTrue(Harness.waitUntil(() -> candidates(keyboard).startsWith("than ")));
        assertEquals("than thank thanks that the their them themselves then theoretical", candidates(keyboard));
        // The fifth candidate ("the") replaces the typed "th" in the field and hides the strip.
        keyboard.suggestionList.getChildAt(4).performClick();
        assertEquals("the", text());
        assertEquals(View.GONE, keyboard.suggestionView.getVisibility());
    }

    @Test
    public void transliterationTurnsRomanTypingIntoHindi() throws Exception {
        SoftKeyboard keyboard = start(InputType.TYPE_CLASS_TEXT);
        assertEquals("Hindi Off", keyboard.transliterationStatus.getText().toString());
        keyboard.translationToggle.performClick();
        assertTrue(settings.GetTranslation());
        assertEquals("Hindi On", keyboard.transliterationStatus.getText().toString());
        // The status text colour is parsed from the colour string stored in settings.
        assertEquals(Color.parseColor(settings.GetTranslationOnColor()), keyboard.transliterationStatus.getCurrentTextColor());

        // Each roman letter waits for its candidates, so "namaste" yields a strip whose first word
        // is "नमस्ते".
        typeAwaitingCandidates(keyboard, "namaste");
        assertTrue(candidates(keyboard).startsWith("नमस्ते "));
        // A space commits the first candidate in place of the roman text. The looper is advanced
        // 200 ms so the commit reaches the field.
        type(keyboard, " ");
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals("नमस्ते ", text());

        typeAwaitingCandidates(keyboard, "ram");
        assertEquals("रम राम रमा", candidates(keyboard));
        // Tapping the second candidate commits "राम" followed by a space.
        keyboard.suggestionList.getChildAt(1).performClick();
        assertEquals("नमस्ते राम ", text());

        // what is typed in a password field is not sent for suggestions
        SoftKeyboard password = start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        type(password, "ram");
        assertEquals(View.GONE, password.suggestionView.getVisibility());

        // The toggle is the same control that switched transliteration on, and a second click
        // stores it as off.
        keyboard.translationToggle.performClick();
        assertFalse(settings.GetTranslation());
        assertEquals("Hindi Off", keyboard.transliterationStatus.getText().toString());
    }

    @Test
    public void withTheServerUnreachableTheStripAsksForTheInternet() throws Exception {
        // Port 1 on the loopback address refuses connections, so the suggestion request made with
        // this URL fails.
        AppPreferences.SetSuggetionURL1("http://127.0.0.1:1/inputtools/request?ime=transliteration_en_hi&text=");
        settings.SetTranslation(true);
        SoftKeyboard keyboard = start(InputType.TYPE_CLASS_TEXT);
        // The static suggestions field outlives a single test, so it is cleared before typing.
        SuggestionCallback.suggestions = null;
        type(keyboard, "ab");
        assertTrue(Harness.waitUntil(() -> candidates(keyboard).equals("Please connect to internet to get Hindi suggestions")));
    }

    /** The colour that the keyboard draws at a point of a key away from its label. */
    private static int keyColour(SoftKeyboard keyboard, int code) {
        // The root view is laid out at 720 px wide, and the bitmap matches that width and the
        // keyboard view's height, so key coordinates map straight to pixels.
        Harness.layout(keyboard.rootView, 720);
        Bitmap bitmap = Bitmap.createBitmap(720, keyboard.keyboardView.getHeight(), Bitmap.Config.ARGB_8888);
        keyboard.keyboardView.draw(new Canvas(bitmap));
        for (Keyboard.Key key : keyboard.keyboardView.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                // The sample point is a quarter of the way into the key from its top-left corner,
                // so it falls on the key face and misses the centred label. For example, a key at
                // x 0 and y 0 that is 72 by 160 is sampled at pixel (18, 40).
                return bitmap.getPixel(key.x + key.width / 4, key.y + key.height / 4);
            }
        }
        // No key on the current layout has this code.
        throw new AssertionError("no key " + code);
    }

    @Test
    public void theKeyboardDrawsTheStoredTheme() throws Exception {
        // A theme type of "theme" makes the keyboard draw the stored colours. The keyboard
        // background, top bar, letter keys and Enter key are each checked against their own
        // colour.
        settings.SetSelectedThmeType("theme");
        settings.SetThemeName("Night_Rider");
        settings.SetBackgroundColor("#332E2E");
        settings.SetBackground(0xFF112233);
        settings.SetBorderShow("show");
        SoftKeyboard keyboard = start(InputType.TYPE_CLASS_TEXT);
        assertEquals(Color.parseColor("#332E2E"), ((ColorDrawable) keyboard.backgroundLayout.getBackground()).getColor());
        assertEquals(0xFF112233, ((ColorDrawable) keyboard.topBar.getBackground()).getColor());
        assertEquals(Color.parseColor("#5A5252"), keyColour(keyboard, 'q'));
        assertEquals(Color.parseColor("#7D7272"), keyColour(keyboard, '\n'));

        // Without borders, the 'q' sample no longer has the bordered key colour.
        settings.SetBorderShow("not_show");
        keyboard = start(InputType.TYPE_CLASS_TEXT);
        assertFalse(Color.parseColor("#5A5252") == keyColour(keyboard, 'q'));

        // a custom theme: its image as the background, or, with none chosen, no image at all
        settings.SetSelectedThmeType("custom_theme");
        keyboard = start(InputType.TYPE_CLASS_TEXT);
        assertTrue(keyboard.backgroundLayout.getBackground() instanceof ColorDrawable);
        // An 8 by 8 JPEG is written to app storage, and its width later shows that this image, not
        // a colour, became the background.
        File image = new File(app.getFilesDir(), "Image_0.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // With the background colour set to "keyboard" and an image path stored, the custom theme
        // draws the image.
        settings.SetBackgroundColor("keyboard");
        settings.setSelectedBackgroundImage(image.getAbsolutePath());
        keyboard = start(InputType.TYPE_CLASS_TEXT);
        assertEquals(8, ((BitmapDrawable) keyboard.backgroundLayout.getBackground()).getBitmap().getWidth());

        // The sticker and settings buttons each start their own activity from the keyboard
        // service.
        keyboard.stickerButton.performClick();
        assertEquals(ThemeListActivity.class.getName(), shadowOf(keyboard).getNextStartedActivity().getComponent().getClassName());
        keyboard.settingsButton.performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(keyboard).getNextStartedActivity().getComponent().getClassName());
    }
}
