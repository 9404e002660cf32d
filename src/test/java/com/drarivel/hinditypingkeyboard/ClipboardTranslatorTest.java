/*
 * Each test starts the stub server and stores Hindi to English as the language pair. It then
 * drives CBTranslatorWatcherService through the translator preference file and the clipboard, and
 * reads the floating overlay through the static overlayView. A copy shows the bubble, and
 * waitUntil polls until the stub server's translation fills the result. The panel opened from the
 * bubble then offers swap, save, copy, share, speech, clear, settings and close. The
 * preference_active flag marks copies made by the translator screen itself, and the service skips
 * those.
 */
package com.drarivel.hinditypingkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.drarivel.hinditypingkeyboard.Extra.RippleBackground;
import com.drarivel.hinditypingkeyboard.activity.CBTranslatorWatcherService;
import com.drarivel.hinditypingkeyboard.activity.SettingActivity;
import com.drarivel.hinditypingkeyboard.activity.TranslateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.HistoryDatabase;

/**
 * The floating clipboard translator: switched on from the translator screen, then copies made in
 * other apps, its bubble and its panel, with Robolectric's clipboard and window manager as the system.
 */
@RunWith(RobolectricTestRunner.class)
public class ClipboardTranslatorTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The translator preference file holds the language pair and the flags that the screen and the
     * service read; every write is committed so it is on disk before the service reacts.
     */
    private final SharedPreferences translator = app.getSharedPreferences("preference_translator_key", 0);
    private final ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    private CBTranslatorWatcherService service;

    @Before
    public void setUp() throws Exception {
        // The server must be up first, because the app's server settings are pointed at it and
        // every translation below goes there.
        Harness.stubServer();
        // The drag test removes both keys again to reach the default language.
        translator.edit().putString("FROM_LANGUAGE", "hi").putString("TO_LANGUAGE", "en").commit();
    }

    /** The service as the system starts it, with no translator screen in sight. */
    private void startService() {
        // Built as the system builds it: create, then a start command with flags 0 and start id 1.
        service = Robolectric.buildService(CBTranslatorWatcherService.class).create().startCommand(0, 1).get();
        // Cleared after the start so that the copies below count as made in other apps.
        translator.edit().putBoolean("preference_active", false).commit();
        // Runs what the start posted to the main looper before the first copy arrives.
        Harness.idle();
    }

    /**
     * The overlay view is static and still answers after it leaves the window, which the last
     * test's visibility checks rely on.
     */
    private static View view(int id) {
        return CBTranslatorWatcherService.overlayView.findViewById(id);
    }

    private static String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Setting the primary clip notifies the registered clipboard listeners; idling runs whatever
     * the service posted in reply.
     */
    private void copyInAnotherApp(String text) {
        clipboard.setPrimaryClip(ClipData.newPlainText("copied", text));
        Harness.idle();
    }

    /**
     * The overlay counts as shown while a window holds it, that is while it has a parent.
     */
    private static boolean shown() {
        return CBTranslatorWatcherService.overlayView.getParent() != null;
    }

    /**
     * The screen reads the switch when it is created. With overlays forbidden it asks for the
     * overlay permission and starts nothing. When the result comes back with drawing allowed it
     * starts the service, even though the result code is cancelled.
     */
    @Test
    public void theSwitchStartsTheServiceOnceTheOverlayIsAllowedAndStopsIt() {
        translator.edit().putBoolean("preference_service_on_air_key", true).commit();
        ShadowSettings.setCanDrawOverlays(false);
        TranslateActivity screen = Robolectric.buildActivity(TranslateActivity.class).setup().get();
        IntentForResult ask = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.intent.getAction());
        assertNull(shadowOf(app).getNextStartedService());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(screen).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertEquals(CBTranslatorWatcherService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // With the switch off, a fresh screen stops the service.
        translator.edit().putBoolean("preference_service_on_air_key", false).commit();
        Robolectric.buildActivity(TranslateActivity.class).setup();
        assertEquals(CBTranslatorWatcherService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aCopyShowsTheBubbleTranslatesAndHidesButNotForTheAppsOwnCopies() throws Exception {
        startService();
        // The stub server answers this text with good morning; the ripple behind the bubble is
        // already running right after the copy.
        copyInAnotherApp("अच्छा सुबह");
        assertTrue(shown());
        assertEquals(View.VISIBLE, view(R.id.overlay_bubble).getVisibility());
        assertTrue(((RippleBackground) view(R.id.content)).running);
        assertTrue(Harness.waitUntil(() -> "good morning".equals(text(R.id.overlay_result))));
        // The copy's translation is also stored in the input history; newest first, so row 0 is
        // this copy's.
        assertEquals("good morning", new HistoryDatabase(app).queryInputHistory("अच्छा सुबह", "created_date", "DESC").get(0).getTranslateText());
        // Ten seconds of main looper time with no touch, after which the overlay has left the
        // window.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertFalse(shown());

        // the translator screen's own copy
        translator.edit().putBoolean("preference_active", true).commit();
        copyInAnotherApp("रात");
        assertFalse(shown());
    }

    @Test
    public void thePanelTranslatesSwapsSavesCopiesSharesSpeaksClearsAndCloses() throws Exception {
        // The speech shadow accepts only languages added here, so both sides of the pair are made
        // available before the panel asks for its engine.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("hi"));
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        startService();
        copyInAnotherApp("अच्छा सुबह");
        assertTrue(Harness.waitUntil(() -> "good morning".equals(text(R.id.overlay_result))));
        view(R.id.overlay_open).performClick();
        // the speech engine that the panel asks for reports itself ready
        shadowOf(service.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        Harness.idle();
        assertEquals(View.VISIBLE, view(R.id.overlay_panel).getVisibility());
        assertEquals("अच्छा सुबह", text(R.id.overlay_input));
        // the panel's window takes key input, so its fields can be typed in
        int flags = ((WindowManager.LayoutParams) CBTranslatorWatcherService.overlayView.getLayoutParams()).flags;
        // Masking with the flag gives 0 only when it is cleared on the overlay's current window
        // parameters.
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // the panel's own copy is not translated again
        view(R.id.overlay_copy).performClick();
        // The clipboard now holds the result. The input still shows the earlier Hindi text, which
        // is how the test sees that no new translation started.
        assertEquals("good morning", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.copied), ShadowToast.getTextOfLatestToast());
        assertEquals("अच्छा सुबह", text(R.id.overlay_input));

        ((EditText) view(R.id.overlay_input)).setText("सुबह");
        // An edited input goes out only on the translate button; the stub server answers सुबह with
        // morning.
        view(R.id.overlay_translate).performClick();
        assertTrue(Harness.waitUntil(() -> "morning".equals(text(R.id.overlay_result))));
        // Swap exchanges the labels and writes the new pair to the preference file at once. It
        // moves the result into the input and translates it back, so the result becomes सुबह.
        view(R.id.overlay_swap).performClick();
        assertEquals("English", text(R.id.overlay_from));
        assertEquals("Hindi", text(R.id.overlay_to));
        assertEquals("en", translator.getString("FROM_LANGUAGE", ""));
        assertEquals("morning", text(R.id.overlay_input));
        assertTrue(Harness.waitUntil(() -> "सुबह".equals(text(R.id.overlay_result))));

        // Save stores the pair in the translate history, which is read here through
        // queryTranslateHistory rather than the input history the copies fill. It also starts an
        // animation on the saved mark.
        view(R.id.overlay_save).performClick();
        assertNotNull(view(R.id.overlay_saved).getAnimation());
        assertEquals("सुबह", new HistoryDatabase(app).queryTranslateHistory("morning", "created_date", "DESC").get(0).getTranslateText());

        // Each speak button sets the engine to its own side's language first: after the swap the
        // input side is English and the result side is Hindi.
        view(R.id.overlay_speak_input).performClick();
        assertEquals("morning", shadowOf(service.textToSpeech).getLastSpokenText());
        assertEquals(new Locale("en"), shadowOf(service.textToSpeech).getCurrentLanguage());
        view(R.id.overlay_speak_result).performClick();
        assertEquals("सुबह", shadowOf(service.textToSpeech).getLastSpokenText());
        assertEquals(new Locale("hi"), shadowOf(service.textToSpeech).getCurrentLanguage());

        // Share starts a chooser whose wrapped intent carries the result text, and the panel folds
        // back to the bubble.
        view(R.id.overlay_share).performClick();
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("सुबह", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(View.VISIBLE, view(R.id.overlay_bubble).getVisibility());
        assertEquals(View.GONE, view(R.id.overlay_panel).getVisibility());

        // Reopened and cleared, the input is empty; the settings button then opens SettingActivity
        // and hides the overlay.
        view(R.id.overlay_open).performClick();
        view(R.id.overlay_clear).performClick();
        assertEquals("", text(R.id.overlay_input));
        view(R.id.overlay_settings).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(shown());

        // A new copy shows the overlay again; close then hides both the window and the bubble
        // view.
        copyInAnotherApp("रात");
        view(R.id.overlay_close).performClick();
        assertFalse(shown());
        assertEquals(View.GONE, view(R.id.overlay_bubble).getVisibility());
    }

    /**
     * A one-pointer event at the given place, with down time and event time both set to now.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void theBubbleIsDraggedWithinTheScreenAndATapOpensTheResult() throws Exception {
        // no languages chosen yet: the copy goes out in the first listed language
        translator.edit().remove("FROM_LANGUAGE").remove("TO_LANGUAGE").commit();
        startService();
        copyInAnotherApp("अच्छा सुबह");
        // Each entry of overlay_languages is split at commas, and its second field is the value
        // that the history stores as the from-language.
        String first = app.getResources().getStringArray(R.array.overlay_languages)[0].split(",")[1];
        // The row appears once the translation has been asked for; only its from-language is
        // checked here.
        assertTrue(Harness.waitUntil(() -> !new HistoryDatabase(app).queryInputHistory("अच्छा सुबह", "created_date", "DESC").isEmpty()));
        assertEquals(first, new HistoryDatabase(app).queryInputHistory("अच्छा सुबह", "created_date", "DESC").get(0).getFromLanguage());
        View drag = view(R.id.overlay_drag);
        // The move drags the bubble 99900 pixels down, far past the bottom of any screen, so the
        // service must clamp it.
        touch(drag, MotionEvent.ACTION_DOWN, 100, 100);
        touch(drag, MotionEvent.ACTION_MOVE, 100, 100000);
        touch(drag, MotionEvent.ACTION_UP, 100, 100000);
        // the window itself was given the clamped place
        Field attributes = CBTranslatorWatcherService.overlayView.getViewRootImpl().getClass().getDeclaredField("mWindowAttributes");
        attributes.setAccessible(true);
        int y = ((WindowManager.LayoutParams) attributes.get(CBTranslatorWatcherService.overlayView.getViewRootImpl())).y;
        // The lowest allowed y is the screen height less the overlay's height and one icon size:
        // with a screen 1920 high, an overlay 200 high and an icon of 48 it is 1672.
        assertEquals(service.screenSize.y - CBTranslatorWatcherService.overlayView.getHeight() - service.getIconSizePx(), y);

        // A down and an up at the same place with no move between count as a tap, which swaps the
        // bubble for the panel.
        touch(drag, MotionEvent.ACTION_DOWN, 100, 100);
        touch(drag, MotionEvent.ACTION_UP, 100, 100);
        assertEquals(View.GONE, view(R.id.overlay_bubble).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.overlay_panel).getVisibility());
    }
}
