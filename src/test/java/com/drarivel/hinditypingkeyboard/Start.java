package com.drarivel.hinditypingkeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.keyboard.SoftKeyboard;
import com.drarivel.hinditypingkeyboard.activity.CBTranslatorWatcherService;
import com.drarivel.hinditypingkeyboard.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): starts the component named by -Dstart in Robolectric, prints what
 * started and the visible text of the screen it reaches, and saves a picture of that screen under
 * target/start/. Not part of the test run: surefire leaves it out unless -Dtest names it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("start", "app");
        System.out.println("Stub server at " + Harness.stubServer().base());
        switch (name) {
            case "application":
                System.out.println("Started application " + RuntimeEnvironment.getApplication().getClass().getName()
                        + ", files folder " + mApp.rootDataDir);
                break;
            case "app":
                startApp();
                break;
            case "keyboard":
                startKeyboard();
                break;
            case "clipboard":
                startClipboardTranslator();
                break;
            default:
                throw new IllegalArgumentException("Unknown component " + name
                        + "; one of: application, app, keyboard, clipboard");
        }
    }

    /**
     * The launcher, as a user starts it; -Dkeyboard=default makes this keyboard the default input
     * method first, so the start goes home instead of to the onboarding.
     */
    private void startApp() throws Exception {
        if ("default".equals(System.getProperty("keyboard"))) {
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                    Settings.Secure.DEFAULT_INPUT_METHOD, "com.drarivel.hinditypingkeyboard/com.android.keyboard.SoftKeyboard");
        }
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Harness.idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Started " + splash.getClass().getName() + ", which opened " + next.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Activity screen = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        Harness.idle();
        show("app", screen.getWindow().getDecorView());
    }

    /** The keyboard under a text field, as the system shows it. */
    private void startKeyboard() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(host);
        field.setHint("Type here");
        LinearLayout screen = new LinearLayout(host);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(field);
        host.setContentView(screen);
        field.requestFocus();
        SoftKeyboard keyboard = Harness.startKeyboard(field);
        System.out.println("Started " + keyboard.getClass().getName() + " on a text field");
        View decor = host.getWindow().getDecorView();
        Harness.layout(screen, decor.getWidth());
        Harness.layout(keyboard.rootView, decor.getWidth());
        show("keyboard", screen, keyboard.rootView);
    }

    /**
     * The floating clipboard translator, as the translator screen starts it; then text copied in
     * another app (-Dtext, "good morning" by default) brings its bubble.
     */
    private void startClipboardTranslator() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        CBTranslatorWatcherService service = Robolectric.buildService(CBTranslatorWatcherService.class)
                .create().startCommand(0, 1).get();
        System.out.println("Started " + service.getClass().getName() + " in the foreground: "
                + shadowOf(service).getLastForegroundNotification().extras.getString("android.title"));
        app.getSharedPreferences("preference_translator_key", 0).edit().putBoolean("preference_active", false).commit();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("copied", System.getProperty("text", "good morning")));
        Harness.idle();
        View overlay = CBTranslatorWatcherService.overlayView;
        System.out.println("Copied text brought the bubble: " + (overlay.getParent() != null));
        Harness.layout(overlay, 0);
        show("clipboard", overlay);
    }

    private static void show(String name, View... views) throws Exception {
        System.out.println("Visible text:");
        for (View view : views) {
            System.out.print(Harness.visibleText(view));
        }
        File picture = Harness.picture(name, views);
        System.out.println("Picture: " + picture.getAbsolutePath());
    }
}
