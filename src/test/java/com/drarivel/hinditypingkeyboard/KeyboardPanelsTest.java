/*
 * Each test starts the stub server, puts a plain text field alone in an app's window and starts
 * SoftKeyboard on it through Harness. It then drives the panels by key codes, clicks and touch
 * events, and reads results back from the field's text and from the views. Key code -10000 opens
 * the emoji panel, and the GIF and sticker tabs are reached from it. GIF and sticker content comes
 * from the stub server, and gifServerAt points the GIF client at a closed port to make a request
 * fail. Voice tests register a recognition service so that Robolectric's ShadowSpeechRecognizer
 * stands behind SpeechRecognizer. Native graphics mode gives decoded sticker bitmaps real pixels.
 */
package com.drarivel.hinditypingkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.keyboard.SoftKeyboard;
import com.drarivel.permission.RecordAudio_Permission;
import com.drarivel.hinditypingkeyboard.activity.VoiceTypingLangListActivity;
import com.ixdarex.android.core.network.ApiClient;
import com.ixdarex.android.core.network.ApiService;
import com.ixdarex.android.core.network.IApiClient;
import com.vanniktech.emoji.EmojiImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import speechservice.LanguageDetailsReceiver;
import unnamed.AppPreferences;

/**
 * The keyboard's panels, driven as the system and the user drive them: emoji, GIF, stickers and
 * voice input.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeyboardPanelsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private EditText field;

    @Before
    public void setUp() throws Exception {
        // The server must be running before the keyboard starts, because the sticker groups are
        // fetched during start.
        Harness.stubServer();
        field = Harness.fieldInAnApp();
        // The input type goes into the editor info that Harness.startInput builds when the
        // keyboard's input starts.
        field.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    private String text() {
        // Idles before reading so that work posted to the main looper has reached the field.
        Harness.idle();
        return field.getText().toString();
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Touches at (1, 1), inside any laid-out view, which is all the backspace ripple's touch
        // handling needs.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    @Test
    public void emojiPanelTypesEmojiDeletesWhileHeldAndReturnsToTheKeys() throws Exception {
        SoftKeyboard keyboard = Harness.startKeyboard(field);
        // Laid out at 720 wide before the panel opens and again after it, so the emoji grid has
        // cells for find to return.
        Harness.layout(keyboard.rootView, 720);
        // -10000 is the key code the keyboard answers by hiding its key view and showing the emoji
        // panel.
        keyboard.onKey(-10000, null);
        assertEquals(View.VISIBLE, keyboard.emojiPopupLayout.getVisibility());
        assertEquals(View.GONE, keyboard.keyboardView.getVisibility());
        Harness.layout(keyboard.rootView, 720);
        EmojiImageView emoji = Harness.find(keyboard.emojiLayout, EmojiImageView.class);
        assertNotNull(emoji);
        // The first visible emoji cell types exactly one code point, and the checks find it to be
        // a supplementary one, which takes two chars in the field.
        emoji.performClick();
        String typed = text();
        assertEquals(1, typed.codePointCount(0, typed.length()));
        assertTrue(Character.isSupplementaryCodePoint(typed.codePointAt(0)));

        // The four quick keys each append their own text, in click order, after the emoji.
        keyboard.rootView.findViewById(R.id.sunglassesLayout).performClick();
        keyboard.rootView.findViewById(R.id.atLayout).performClick();
        keyboard.rootView.findViewById(R.id.textLayout).performClick();
        keyboard.rootView.findViewById(R.id.exclamationLayout).performClick();
        assertEquals(typed + "\uD83D\uDE0E@।!", text());

        // held: one delete at once, the next after 400 ms, then one each 50 ms (an emoji at once)
        touch(keyboard.rootView.findViewById(R.id.backspaceRipple), MotionEvent.ACTION_DOWN);
        // The down alone has already removed the last character, the !.
        assertEquals(typed + "\uD83D\uDE0E@।", text());
        // With the key held for 500 ms, the repeat at 400 ms removes the danda, the one at 450 ms
        // removes the @ and the one at 500 ms removes the two-char emoji as one step.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        touch(keyboard.rootView.findViewById(R.id.backspaceRipple), MotionEvent.ACTION_UP);
        // Another 500 ms after the release removes nothing, which shows the repeat stops with the
        // up event.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(typed, text());

        // Back to the keys, the panel hides, the key view returns and emojiShown is cleared.
        keyboard.backToKeyboardText.performClick();
        assertEquals(View.GONE, keyboard.emojiPopupLayout.getVisibility());
        assertEquals(View.VISIBLE, keyboard.keyboardView.getVisibility());
        assertFalse(keyboard.emojiShown);

        // Reopened, the GIF tab hides the emoji grid, and the emoji tab brings the grid back with
        // its cells.
        keyboard.onKey(-10000, null);
        keyboard.gifTabButton.performClick();
        assertEquals(View.GONE, keyboard.emojiLayout.getVisibility());
        keyboard.emojiTabButton.performClick();
        assertEquals(View.VISIBLE, keyboard.emojiLayout.getVisibility());
        assertNotNull(Harness.find(keyboard.emojiLayout, EmojiImageView.class));
    }

    /** Points the GIF client at another address, as a start of the app with that setting does. */
    private void gifServerAt(String url) {
        // gif_url is read when ApiClient.init builds the client, so the setting is committed
        // before init.
        app.getSharedPreferences("Application", 0).edit().putString("gif_url", url).commit();
        ApiClient.init(app, new ApiService.Builder<>(app, IApiClient.class));
    }

    /**
     * Lets a waitUntil lambda read a reflected field without declaring the checked exception.
     */
    private static boolean getBoolean(Field field, Object owner) {
        try {
            return field.getBoolean(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void gifPanelShowsTrendingPagesOnScrollAndSearchesByChip() throws Exception {
        SoftKeyboard keyboard = Harness.startKeyboard(field);
        Harness.layout(keyboard.rootView, 720);
        keyboard.onKey(-10000, null);
        keyboard.gifTabButton.performClick();
        RecyclerView chips = keyboard.rootView.findViewById(R.id.categoryList);
        RecyclerView gifs = keyboard.rootView.findViewById(R.id.gifList);
        // The GIF tab loads the trending list, whose first page from the stub server has 18 items.
        assertTrue(Harness.waitUntil(() -> gifs.getAdapter().getItemCount() == 18));
        Harness.layout(keyboard.rootView, 720);
        // The first chip is Trending, the category shown when the tab opens.
        assertEquals("Trending", ((TextView) chips.getChildAt(0).findViewById(R.id.textView_cateChip)).getText().toString());
        ImageView first = gifs.getChildAt(0).findViewById(R.id.img_gif);
        // Each cell's image arrives on its own, after the item count is already final.
        assertTrue(Harness.waitUntil(() -> first.getDrawable() != null));

        // a page that fails lets the next scroll ask again
        String server = app.getSharedPreferences("Application", 0).getString("gif_url", null);
        // Nothing listens on port 1 of loopback, so the next page's request fails.
        gifServerAt("http://127.0.0.1:1/");
        // loadingMore is private. It is true while a page request is out and must fall back to
        // false when that request fails, or no later scroll would ask again.
        Field loadingMore = SoftKeyboard.class.getDeclaredField("loadingMore");
        loadingMore.setAccessible(true);
        // 5000 pixels reaches the end of the 18 items, which asks for the next page.
        gifs.scrollBy(0, 5000);
        assertTrue(loadingMore.getBoolean(keyboard));
        assertTrue(Harness.waitUntil(() -> !getBoolean(loadingMore, keyboard)));
        // With the server restored, scrolling back and forth asks again, and the 6 items of that
        // page bring the list to 24.
        gifServerAt(server);
        gifs.scrollBy(0, -5000);
        gifs.scrollBy(0, 5000);
        assertTrue(Harness.waitUntil(() -> gifs.getAdapter().getItemCount() == 24));

        // The second chip runs a search for its category, and the stub server answers with 3
        // items.
        chips.getChildAt(1).performClick();
        assertTrue(Harness.waitUntil(() -> gifs.getAdapter().getItemCount() == 3));
        // a search that fails takes its loading item away
        gifServerAt("http://127.0.0.1:1/");
        chips.getChildAt(2).performClick();
        // The count of 1 right after the click is the loading item; the failed request then leaves
        // 0.
        assertEquals(1, gifs.getAdapter().getItemCount());
        assertTrue(Harness.waitUntil(() -> gifs.getAdapter().getItemCount() == 0));
    }

    /** The colour at the middle of a sticker of the panel's grid, once its image has come. */
    private static int stickerColour(SoftKeyboard keyboard, int index) throws InterruptedException {
        // Laid out again so the grid has a child at the index before its image is looked up.
        Harness.layout(keyboard.rootView, 720);
        ImageView image = keyboard.stickerList.getChildAt(index).findViewById(R.id.iv);
        // Waits for a BitmapDrawable, not just any drawable, since only a bitmap has pixels to
        // read.
        assertTrue(Harness.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable));
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void stickerTabShowsTheGroupsFromTheServerAndTheChosenGroupsStickers() throws Exception {
        SoftKeyboard keyboard = Harness.startKeyboard(field);
        // stickerCategories reaching two means the fetch the keyboard began at start has finished.
        assertTrue(Harness.waitUntil(() -> keyboard.stickerCategories.size() == 2));
        Harness.layout(keyboard.rootView, 720);
        keyboard.onKey(-10000, null);
        keyboard.stickerTabButton.performClick();
        Harness.layout(keyboard.rootView, 720);
        StringBuilder groups = new StringBuilder();
        for (int i = 0; i < keyboard.stickerCategoryList.getChildCount(); i++) {
            groups.append(((TextView) keyboard.stickerCategoryList.getChildAt(i).findViewById(R.id.txt_categoryname)).getText()).append(' ');
        }
        // Rows are read in list order. The grid then holds the three stickers of the group shown
        // first, checked by the first sticker's middle pixel as an exact ARGB value with full
        // alpha.
        assertEquals("Animals Smileys Wishes ", groups.toString());
        assertEquals(3, keyboard.stickerList.getAdapter().getItemCount());
        assertEquals(0xFF4CAF50, stickerColour(keyboard, 0));

        // Clicking the third row switches the grid to that group; its third sticker's different
        // middle colour shows that new images replaced the old ones.
        keyboard.stickerCategoryList.getChildAt(2).performClick();
        assertEquals(0xFF3F51B5, stickerColour(keyboard, 2));
    }

    /** The recognition app, as the package manager lists it, with Robolectric's recogniser behind it. */
    private void installRecognitionService() {
        // A service answering RecognitionService.SERVICE_INTERFACE is what
        // SpeechRecognizer.isRecognitionAvailable looks for, so recognition counts as present.
        ComponentName service = new ComponentName("com.google.android.googlequicksearchbox", "RecognitionService");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addServiceIfNotPresent(service);
        packages.addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
    }

    private static Bundle heard(String... results) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(results)));
        return bundle;
    }

    private static ShadowSpeechRecognizer latestRecogniser() {
        // Fetched anew on each call, so a recogniser made by a later tap is the one found.
        return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    private static String shown(SoftKeyboard keyboard, int id) {
        return ((TextView) keyboard.rootView.findViewById(id)).getText().toString();
    }

    @Test
    public void voicePanelListensInTheChosenLanguageFollowsTheLevelAndTypesWhatItHears() throws Exception {
        installRecognitionService();
        SoftKeyboard keyboard = Harness.startKeyboard(field);
        // Without RECORD_AUDIO the tap opens the permission screen, and the voice panel stays
        // hidden.
        keyboard.voiceButton.performClick();
        assertEquals(RecordAudio_Permission.class.getName(), shadowOf(keyboard).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, keyboard.voiceView.getVisibility());

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Granted, the same tap shows the panel and, with no language picked, listens in hi-IN,
        // with that locale's display name shown.
        keyboard.voiceButton.performClick();
        assertEquals(View.VISIBLE, keyboard.voiceView.getVisibility());
        assertEquals("hi-IN", latestRecogniser().getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertEquals(new Locale("hi", "IN").getDisplayName(), shown(keyboard, R.id.languageStatusText));
        latestRecogniser().triggerOnReadyForSpeech(new Bundle());
        // An RMS of 6 ends, after a second of main looper time, as a drawable level of about 6000
        // on the standard 0 to 10000 scale; the check allows 6000 to 6100.
        latestRecogniser().triggerOnRmsChanged(6f);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int level = ((ImageView) keyboard.rootView.findViewById(R.id.progressImage)).getDrawable().getLevel();
        assertTrue(level >= 6000 && level <= 6100);
        // The first result is typed with a trailing space and is also shown as a toast.
        latestRecogniser().triggerOnResults(heard("नमस्ते"));
        assertEquals("नमस्ते ", text());
        assertEquals("नमस्ते", ShadowToast.getTextOfLatestToast());

        View microphone = keyboard.rootView.findViewById(R.id.voiceInputButton);
        assertEquals(View.VISIBLE, microphone.getVisibility());
        microphone.performClick();
        // Of several results, only the first is typed.
        latestRecogniser().triggerOnResults(heard("राम", "रम"));
        assertEquals("नमस्ते राम ", text());

        // leaving the panel while it listens, the top bar's microphone stops it
        microphone.performClick();
        // The toggle back to the keys hides the voice panel while the session listens.
        keyboard.rootView.findViewById(R.id.keyboardToggleImage1).performClick();
        assertEquals(View.GONE, keyboard.voiceView.getVisibility());
        assertEquals(View.VISIBLE, keyboard.keyboardView.getVisibility());
        // Reopened, the panel is idle: the microphone is shown and the level is back at 0.
        keyboard.voiceButton.performClick();
        assertEquals(View.VISIBLE, microphone.getVisibility());
        assertEquals(0, ((ImageView) keyboard.rootView.findViewById(R.id.progressImage)).getDrawable().getLevel());

        // a recogniser that stays busy ends the session after one retry; offline, a tap starts none
        microphone.performClick();
        // The first busy error retries and hides the microphone while the retry runs; the second
        // ends the session and the microphone returns.
        latestRecogniser().triggerOnError(SpeechRecognizer.ERROR_RECOGNIZER_BUSY);
        assertEquals(View.GONE, microphone.getVisibility());
        latestRecogniser().triggerOnError(SpeechRecognizer.ERROR_RECOGNIZER_BUSY);
        assertEquals(View.VISIBLE, microphone.getVisibility());
        // A null active network is how the connectivity shadow reports being offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        microphone.performClick();
        assertEquals(View.VISIBLE, microphone.getVisibility());
    }

    @Test
    public void withNoRecogniserTheKeyboardOffersToInstallOne() throws Exception {
        // The permission is granted, but no recognition service is registered.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SoftKeyboard keyboard = Harness.startKeyboard(field);
        // Starting the keyboard already shows a dialog; it is dismissed so that the next latest
        // dialog is the voice one.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        keyboard.voiceButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Install Google Voice For Voice Translate", shadowOf(dialog).getMessage().toString());
        // The positive button opens the market page of the app named in the URI.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.idle();
        assertEquals("market://details?id=com.google.android.googlequicksearchbox",
                shadowOf(app).getNextStartedActivity().getData().toString());
    }

    @Test
    public void secondVoicePathLeavesWhatItHeardInTheFieldAsTypingGoesOn() throws Exception {
        installRecognitionService();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Hindi is stored as the chosen typing language, and this voice path listens in hi-IN for
        // it.
        AppPreferences.SetLangSelect("Hindi");
        SoftKeyboard keyboard = Harness.startKeyboard(field);
        // This path keeps its own recogniser in speechRecognizer, and types only the first result,
        // with no trailing space.
        keyboard.voiceSearchButton.performClick();
        assertEquals(View.VISIBLE, keyboard.voiceTransliterationLayout.getVisibility());
        ShadowSpeechRecognizer recogniser = shadowOf(keyboard.speechRecognizer);
        assertEquals("hi-IN", recogniser.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        recogniser.triggerOnResults(heard("नमस्ते", "नमस्कार"));
        assertEquals("नमस्ते", text());

        // Back on the keys, typed characters follow the heard text directly.
        keyboard.keyboardButton.performClick();
        assertEquals(View.VISIBLE, keyboard.keyboardView.getVisibility());
        keyboard.onKey('क', null);
        keyboard.onKey(' ', null);
        assertEquals("नमस्तेक ", text());

        // After the end of speech the mic button listens again on the same recogniser, without
        // destroying it, and the new result is typed after the text already in the field.
        recogniser.triggerOnEndOfSpeech();
        keyboard.micButton.performClick();
        assertFalse(recogniser.isDestroyed());
        recogniser.triggerOnResults(heard("राम"));
        assertEquals("नमस्तेक राम", text());
    }

    @Test
    public void voiceLanguageListFiltersAndThePickIsTheNextVoiceInputsLanguage() throws Exception {
        // The receiver answers the language details broadcast, and its LANGUAGES are the rows that
        // the list screen shows.
        app.registerReceiver(new LanguageDetailsReceiver(), new IntentFilter(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS));
        installRecognitionService();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SoftKeyboard keyboard = Harness.startKeyboard(field);
        keyboard.voiceButton.performClick();
        keyboard.rootView.findViewById(R.id.voiceLanguageLayout).performClick();
        Intent open = shadowOf(keyboard).getNextStartedActivity();
        // The list screen is built from the very intent the keyboard started.
        VoiceTypingLangListActivity list = Robolectric.buildActivity(VoiceTypingLangListActivity.class, open).setup().get();
        Harness.idle();
        ListView rows = list.findViewById(R.id.lst);
        assertEquals(LanguageDetailsReceiver.LANGUAGES.length, rows.getAdapter().getCount());

        ((EditText) list.findViewById(R.id.search_view1)).setText("tamil");
        // The filter matches the English display name regardless of case, so tamil leaves one row.
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("தமிழ் - " + new Locale("ta", "IN").getDisplayName(), ((TextView) row.findViewById(R.id.locale_name)).getText().toString());
        // Picking the row closes the screen.
        row.findViewById(R.id.voicerl_lang).performClick();
        assertTrue(list.isFinishing());

        // A fresh keyboard start reads the pick, so the next voice input listens in ta-IN.
        keyboard = Harness.startKeyboard(field);
        keyboard.voiceButton.performClick();
        assertEquals("ta-IN", latestRecogniser().getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertEquals(new Locale("ta", "IN").getDisplayName(), shown(keyboard, R.id.languageStatusText));
    }
}
