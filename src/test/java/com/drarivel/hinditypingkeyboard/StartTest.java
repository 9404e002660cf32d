/*
 * Starts each of the app's three entry points under Robolectric and checks what it shows. The
 * launcher test stores this keyboard as the default input method, runs the splash screen, and
 * builds the next activity from the very intent the splash started. The keyboard test starts the
 * input method twice over one field, to see it follow the stored language. The clipboard test
 * starts the watcher service, then copies text to bring up its floating bubble.
 */
package com.drarivel.hinditypingkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.android.keyboard.SoftKeyboard;
import com.drarivel.hinditypingkeyboard.activity.CBTranslatorWatcherService;
import com.drarivel.hinditypingkeyboard.activity.MainActivity;
import com.drarivel.hinditypingkeyboard.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppPreferences;

/**
 * The app's starts: the launcher as a user starts it, the keyboard and the clipboard translator
 * as the system starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs before every test, so each one has Harness's stub server in place.
     */
    @Before
    public void pointAtStubServer() throws Exception {
        Harness.stubServer();
    }

    @Test
    public void launcherOpensHomeWithItsButtonsWhenTheKeyboardIsTheDefault() {
        // With this keyboard stored as the default input method, the splash goes to the home
        // screen; the stored string must match the keyboard's package and class.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD, "com.drarivel.hinditypingkeyboard/com.android.keyboard.SoftKeyboard");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs posted work, so the splash has started its next activity before it is read.
        Harness.idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the splash's own intent, so any extras it carries reach the home screen.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        for (int id : new int[]{R.id.btntheme, R.id.btnsetting, R.id.btnhowtouse, R.id.btnvoicetyping,
                R.id.btntranslate, R.id.popup_menu}) {
            assertTrue(home.findViewById(id).isShown());
        }
        assertEquals(View.GONE, home.findViewById(R.id.native_ad_container_admob).getVisibility());
    }

    @Test
    public void keyboardShowsTheStoredLanguageUnderItsTopBar() throws Exception {
        EditText field = Harness.fieldInAnApp();

        // With no language stored yet, the keyboard starts on the QWERTY layout with its top bar
        // visible.
        SoftKeyboard english = Harness.startKeyboard(field);
        assertSame(english.qwertyKeyboard, english.keyboardView.getKeyboard());
        assertEquals(View.VISIBLE, english.topBar.getVisibility());

        AppPreferences.SetLangSelect("Hindi");
        // A second start over the same field picks up the stored Hindi choice; the language button
        // then names the other language, English.
        SoftKeyboard hindi = Harness.startKeyboard(field);
        assertSame(hindi.hindiKeyboard, hindi.keyboardView.getKeyboard());
        assertEquals("English", hindi.languageButton.getText().toString());
    }

    @Test
    public void clipboardTranslatorRunsInTheForegroundAndShowsItsBubbleForCopiedText() {
        Context app = RuntimeEnvironment.getApplication();
        // startCommand(0, 1) delivers one start with no flags and start id 1, after which the
        // service must be in the foreground with its notification.
        CBTranslatorWatcherService service = Robolectric.buildService(CBTranslatorWatcherService.class)
                .create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals("Clipboard Translator", notification.extras.getString(Notification.EXTRA_TITLE));
        // Before anything is copied, the overlay exists but is not attached to a window.
        assertEquals(null, CBTranslatorWatcherService.overlayView.getParent());

        // With preference_active stored as false, a plain-text copy attaches the overlay and shows
        // its bubble.
        app.getSharedPreferences("preference_translator_key", 0).edit().putBoolean("preference_active", false).commit();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("copied", "good morning"));

        assertNotNull(CBTranslatorWatcherService.overlayView.getParent());
        assertTrue(CBTranslatorWatcherService.overlayView.findViewById(R.id.overlay_bubble).isShown());
    }
}
