/*
 * Tests that run each screen of the app shell as a user would and check where it leads. They cover
 * the splash screen, the two onboarding steps, the guide overlay, home with its buttons, menu and
 * exit page, settings, how-to, the microphone permission screen and voice typing. Each test builds
 * an activity with Robolectric and clicks views or feeds results. Most tests then check the next
 * started intent through next(): its class name, or its action and data. Before each test
 * Harness.stubServer is called. setDefaultKeyboard controls whether the system reports this app's
 * keyboard as the default.
 */
package com.drarivel.hinditypingkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.android.support.exitpage.ExitActivity;
import com.drarivel.hinditypingkeyboard.activity.HowToUseActivity;
import com.drarivel.hinditypingkeyboard.activity.MainActivity;
import com.drarivel.hinditypingkeyboard.activity.SettingActivity;
import com.drarivel.hinditypingkeyboard.activity.SplashActivity;
import com.drarivel.hinditypingkeyboard.activity.TakePermission;
import com.drarivel.hinditypingkeyboard.activity.ThemeListActivity;
import com.drarivel.hinditypingkeyboard.activity.TransparentActivity;
import com.drarivel.hinditypingkeyboard.activity.TranslateActivity;
import com.drarivel.hinditypingkeyboard.activity.VoiceTypingActivity;
import com.drarivel.permission.RecordAudio_Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import unnamed.AppSettings;

/**
 * The app shell's jobs, each run as a user runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {
    /**
     * Matches the package asserted in store links and in the default input method id.
     */
    private static final String PACKAGE = "com.drarivel.hinditypingkeyboard";
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void pointAtStubServer() throws Exception {
        Harness.stubServer();
    }

    private void setDefaultKeyboard(boolean ours) {
        // A null value removes the default input method, so the keyboard counts as not chosen.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                ours ? PACKAGE + "/com.android.keyboard.SoftKeyboard" : null);
    }

    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Intents without a component are reported as action plus data, so an action with no data
        // shows as "… null".
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getData();
    }

    private static int imageOf(View view) {
        // Reports the drawable's resource id, which tells the on and off switch images apart.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void splashStoresTheKeyboardHeightCopiesTheDictionaryAndOpensOnboarding() {
        setDefaultKeyboard(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        int screenHeight = app.getResources().getDisplayMetrics().heightPixels;
        // The stored keyboard height is a third of the screen height in whole pixels; a 1200 px
        // screen, for example, stores 400.
        assertEquals(screenHeight / 3, app.getSharedPreferences("THEME_PREFS", 0).getInt("keyboard_height", 0));
        // The dictionary must have been copied into the app's databases folder at over 100000
        // bytes.
        assertTrue(new File(app.getFilesDir().getParent(), "databases/eng_dic").length() > 100000);
        assertEquals(TakePermission.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    /** Records the input method picker that step two shows. */
    public static class RecordingTakePermission extends TakePermission {
        /**
         * Counts how often checkPermission runs, while still letting the real step happen.
         */
        int pickerShown;

        @Override
        public void checkPermission() {
            pickerShown++;
            super.checkPermission();
        }
    }

    @Test
    public void onboardingEnablesThenChoosesTheKeyboardThenGoesHome() {
        setDefaultKeyboard(false);
        RecordingTakePermission onboarding = Robolectric.buildActivity(RecordingTakePermission.class).setup().get();
        // not enabled yet: the dialog asks, and its OK runs step one
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // OK closes the dialog, then starts the guide overlay and the system input method
        // settings, in that order.
        dialog.findViewById(R.id.dialog_button_ok_txt).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(TransparentActivity.class.getName(), next(onboarding));
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS + " null", next(onboarding));

        // back with the keyboard enabled: step one is done and step two shows the picker
        InputMethodInfo ours = new InputMethodInfo(PACKAGE, "com.android.keyboard.SoftKeyboard", "Hindi Keyboard", null);
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE))
                .setEnabledInputMethodInfoList(Collections.singletonList(ours));
        // onResume is called directly so the screen rechecks the now-enabled keyboard. Step one's
        // check mark then hides and its done image shows.
        onboarding.onResume();
        assertEquals(View.GONE, onboarding.findViewById(R.id.enable_check).getVisibility());
        assertEquals(View.VISIBLE, onboarding.findViewById(R.id.imgEnableKeyBoard1).getVisibility());
        // The picker is shown after a delay, so the looper is advanced 500 ms before it is
        // counted. Tapping choose_layout shows it a second time.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(1, onboarding.pickerShown);
        onboarding.findViewById(R.id.choose_layout).performClick();
        assertEquals(2, onboarding.pickerShown);

        // chosen as the default: home opens
        setDefaultKeyboard(true);
        // Gaining window focus with the keyboard now default opens home after a short delay, and
        // onboarding finishes.
        onboarding.onWindowFocusChanged(true);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), next(onboarding));
        assertTrue(onboarding.isFinishing());
    }

    @Test
    public void guideOverlayShowsTheGuideImageAndClosesAfterSevenSeconds() throws Exception {
        TransparentActivity guide = Robolectric.buildActivity(TransparentActivity.class).setup().get();
        ImageView image = guide.findViewById(R.id.imageView);
        // The image loads asynchronously. The activity must still be open until seven seconds
        // pass.
        assertTrue(Harness.waitUntil(() -> image.getDrawable() != null));
        assertFalse(guide.isFinishing());
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btntheme).performClick();
        assertEquals(ThemeListActivity.class.getName(), next(home));
        home.findViewById(R.id.btnsetting).performClick();
        assertEquals(SettingActivity.class.getName(), next(home));
        home.findViewById(R.id.btnhowtouse).performClick();
        assertEquals(HowToUseActivity.class.getName(), next(home));
        home.findViewById(R.id.btnvoicetyping).performClick();
        // Voice typing is opened with a "screen" extra of "home", which decides where it goes
        // after a grant.
        Intent voice = shadowOf(home).getNextStartedActivity();
        assertEquals(VoiceTypingActivity.class.getName(), voice.getComponent().getClassName());
        assertEquals("home", voice.getStringExtra("screen"));
        home.findViewById(R.id.btntranslate).performClick();
        assertEquals(TranslateActivity.class.getName(), next(home));
    }

    private static void pick(int itemId) {
        // The listener of the latest popup menu is called directly with the found item. An id
        // missing from the menu would pass a null item.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem item = popup.getMenu().findItem(itemId);
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
    }

    @Test
    public void homeMenuOpensTheStoreSharesAndShowsThePrivacyPolicy() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.popup_menu).performClick();
        pick(R.id.more_app);
        assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/developer?id=" + AppSettings.more_app, next(home));
        pick(R.id.rate_this_app);
        assertEquals(Intent.ACTION_VIEW + " market://details?id=" + PACKAGE, next(home));
        pick(R.id.share);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Type in Hindi with the Hindi Voice Typing Keyboard. Download it free from Google Play:\n\n" + STORE + PACKAGE,
                share.getStringExtra(Intent.EXTRA_TEXT));
        pick(R.id.privacy_policy);
        assertEquals(Intent.ACTION_VIEW + " " + app.getString(R.string.privacy_link), next(home));

        // without a store app, rating falls back to the store's web page
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(STORE + PACKAGE)), browser);
        pick(R.id.rate_this_app);
        assertEquals(Intent.ACTION_VIEW + " " + STORE + PACKAGE, next(home));
    }

    @Test
    public void exitPageShowsPromotedAppsAndItsAnswerLeavesRatesOrStays() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onBackPressed();
        // Back opens the exit page for a result rather than closing home.
        Intent exit = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());

        ExitActivity page = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        GridView apps = page.findViewById(R.id.lib_exit_apps);
        // The promoted apps load asynchronously, and the test waits until the grid holds three of
        // them.
        assertTrue(Harness.waitUntil(() -> apps.getAdapter() != null && apps.getAdapter().getCount() == 3));
        View first = apps.getAdapter().getView(0, null, apps);
        assertEquals("Hindi Notes", ((TextView) first.findViewById(R.id.app_name)).getText().toString());
        first.performClick();
        assertEquals(Intent.ACTION_VIEW + " market://details?id=com.example.hindinotes", next(page));
        page.findViewById(R.id.lib_exit_rate).performClick();
        // Rate sets RESULT_RATE as the page's result.
        assertEquals(ExitActivity.RESULT_RATE, shadowOf(page).getResultCode());

        // Home reacts to each result code: cancel keeps it open, rate opens the store, and exit
        // finishes it.
        shadowOf(home).receiveResult(exit, Activity.RESULT_CANCELED, null);
        assertFalse(home.isFinishing());
        shadowOf(home).receiveResult(exit, ExitActivity.RESULT_RATE, null);
        assertEquals(Intent.ACTION_VIEW + " market://details?id=" + PACKAGE, next(home));
        shadowOf(home).receiveResult(exit, ExitActivity.RESULT_EXIT, null);
        assertTrue(home.isFinishing());
    }

    @Test
    public void settingsRowsFlipTheirSettingsAndOpenTheirScreens() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AppSettings stored = new AppSettings(app);
        // The settings start as auto-capitalise on, vibration off, key preview on and sound on, so
        // one click on each row flips it to the value asserted.
        assertEquals(R.drawable.setting_button_on, imageOf(settings.findViewById(R.id.Switchcheckbox_autocapital)));
        settings.findViewById(R.id.autocapital_layout).performClick();
        assertFalse(stored.GetCapitlized());
        assertEquals(R.drawable.setting_button_off, imageOf(settings.findViewById(R.id.Switchcheckbox_autocapital)));
        settings.findViewById(R.id.vibrate_layout).performClick();
        assertTrue(stored.GetVibration());
        settings.findViewById(R.id.popup_layout).performClick();
        assertFalse(stored.GetPopup());
        settings.findViewById(R.id.sound_layout).performClick();
        assertFalse(stored.GetSound());
        assertEquals(R.drawable.setting_button_off, imageOf(settings.findViewById(R.id.Switchcheckbox_sound)));

        settings.findViewById(R.id.clipboard_layout).performClick();
        // The clipboard row writes its own flag to a separate preferences file rather than to
        // AppSettings.
        assertTrue(app.getSharedPreferences("preference_translator_key", 0).getBoolean("preference_service_on_air_key", false));
        assertEquals(R.drawable.setting_button_on, imageOf(settings.findViewById(R.id.Switchcheckbox_clipboard)));

        settings.findViewById(R.id.theme_layout).performClick();
        assertEquals(ThemeListActivity.class.getName(), next(settings));
        settings.findViewById(R.id.share_layout).performClick();
        assertEquals(Intent.ACTION_SEND, shadowOf(settings).getNextStartedActivity().getAction());
        settings.findViewById(R.id.rate_layout).performClick();
        assertEquals(Intent.ACTION_VIEW + " market://details?id=" + PACKAGE, next(settings));
        settings.findViewById(R.id.more_apps_layout).performClick();
        assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/developer?id=" + AppSettings.more_app, next(settings));
        settings.findViewById(R.id.browser_layout).performClick();
        assertEquals(Intent.ACTION_VIEW + " " + app.getString(R.string.my_blog_url), next(settings));

        // Back starts home with CLEAR_TOP rather than only finishing.
        settings.findViewById(R.id.header_back_button).performClick();
        Intent home = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void howToUseShowsItsTitleAndBackReturnsHome() {
        HowToUseActivity howTo = Robolectric.buildActivity(HowToUseActivity.class).setup().get();
        assertEquals("How To Use", ((TextView) howTo.findViewById(R.id.title_of_toolbar)).getText().toString());
        assertNotNull(howTo.findViewById(R.id.banner_ad));
        howTo.findViewById(R.id.ImgBack).performClick();
        Intent home = shadowOf(howTo).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void microphonePermissionScreenFinishesOnEitherAnswer() {
        RecordAudio_Permission refused = Robolectric.buildActivity(RecordAudio_Permission.class).setup().get();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(refused).getLastRequestedPermission().requestedPermissions[0]);
        // Denial finishes the screen and shows a toast.
        refused.onRequestPermissionsResult(100, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(refused.isFinishing());
        assertEquals("Unable to get Permission", ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RecordAudio_Permission granted = Robolectric.buildActivity(RecordAudio_Permission.class).setup().get();
        // With the permission already granted, no request is made and the screen finishes at once.
        assertNull(shadowOf(granted).getLastRequestedPermission());
        assertTrue(granted.isFinishing());
    }

    @Test
    public void voiceTypingAsksForTheMicrophoneAndStoresTheGrant() {
        Intent intent = new Intent(app, VoiceTypingActivity.class).putExtra("screen", "home");
        VoiceTypingActivity voice = Robolectric.buildActivity(VoiceTypingActivity.class, intent).setup().get();
        TextView permissionText = voice.findViewById(R.id.permission_text);
        assertTrue(permissionText.isShown());
        assertEquals("ENABLE VOICE TYPING", permissionText.getText().toString());
        // Tapping the prompt requests RECORD_AUDIO.
        permissionText.performClick();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(voice).getLastRequestedPermission().requestedPermissions[0]);

        // A grant with request code 1 stores "granted" and changes the prompt text.
        voice.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        AppSettings stored = new AppSettings(app);
        assertEquals("granted", stored.GetPermission());
        assertEquals("VOICE TYPING IS ENABLED", permissionText.getText().toString());

        // from the permission flow, the grant goes on to the themes
        intent.putExtra("screen", "permission");
        voice = Robolectric.buildActivity(VoiceTypingActivity.class, intent).setup().get();
        voice.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(ThemeListActivity.class.getName(), shadowOf(voice).getNextStartedActivity().getComponent().getClassName());
    }
}
