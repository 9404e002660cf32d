package com.drarivel.hinditypingkeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import com.android.keyboard.SoftKeyboard;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * What the tests and the start command share: the keyboard started as the system starts it, the
 * main looper run until something happens, and a screen's visible text and picture.
 */
final class Harness {

    private Harness() {
    }

    /** Starts the stub server and points the app's server settings at it. */
    static StubServer stubServer() throws IOException {
        StubServer server = StubServer.start();
        SharedPreferences.Editor settings = RuntimeEnvironment.getApplication()
                .getSharedPreferences("Application", 0).edit();
        server.settings().forEach(settings::putString);
        settings.commit();
        return server;
    }

    /** A text field alone in an app's window, the field that the keyboard types into. */
    static EditText fieldInAnApp() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(host);
        host.setContentView(field);
        return field;
    }

    /**
     * Creates the keyboard, starts it on the field (the connection that the system hands to the
     * input method), builds its input view and shows it.
     */
    static SoftKeyboard startKeyboard(EditText field) throws Exception {
        // the user taps the field: it and its window have the focus, and key events reach it
        field.requestFocus();
        if (field.getViewRootImpl() != null) {
            ((ShadowViewRootImpl) Shadow.extract(field.getViewRootImpl())).callWindowFocusChanged(true);
        }
        SoftKeyboard keyboard = Robolectric.buildService(SoftKeyboard.class).create().get();
        // the system hands the keyboard its window's token when it binds to it
        Method setToken = keyboard.getWindow().getClass().getDeclaredMethod("setToken", IBinder.class);
        setToken.setAccessible(true);
        setToken.invoke(keyboard.getWindow(), new Binder());
        keyboard.onInitializeInterface();
        startInput(keyboard, field);
        keyboard.setInputView(keyboard.onCreateInputView());
        keyboard.onStartInputView(keyboard.getCurrentInputEditorInfo(), false);
        // the system now shows the input view's window
        keyboard.getWindow().show();
        for (String shown : new String[]{"mIsInputViewShown", "mDecorViewVisible"}) {
            Field flag = InputMethodService.class.getDeclaredField(shown);
            flag.setAccessible(true);
            flag.setBoolean(keyboard, true);
        }
        idle();
        return keyboard;
    }

    /** Starts the keyboard's input on a field, as InputMethodService's hidden doStartInput does. */
    static void startInput(SoftKeyboard keyboard, EditText field) throws Exception {
        EditorInfo info = new EditorInfo();
        InputConnection connection = field.onCreateInputConnection(info);
        Method doStartInput = InputMethodService.class.getDeclaredMethod("doStartInput",
                InputConnection.class, EditorInfo.class, boolean.class);
        doStartInput.setAccessible(true);
        doStartInput.invoke(keyboard, connection, info, false);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** The text of every visible TextView below root, and the labels of keyboard keys, a line each. */
    static String visibleText(View root) {
        StringBuilder text = new StringBuilder();
        collect(root, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof KeyboardView && ((KeyboardView) view).getKeyboard() != null) {
            StringBuilder keys = new StringBuilder("keys:");
            for (Keyboard.Key key : ((KeyboardView) view).getKeyboard().getKeys()) {
                keys.append(' ').append(key.label != null ? key.label : "[" + key.codes[0] + "]");
            }
            text.append(keys).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }

    /** The first view of the type below root, in layout order. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.getVisibility() == View.VISIBLE) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays out a view that no window holds, at the given width (0: as wide as it wants). */
    static void layout(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, width > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /** Draws the views one under the other, on white, into target/start/name.png. */
    static File picture(String name, View... views) throws IOException {
        int width = 0;
        int height = 0;
        for (View view : views) {
            width = Math.max(width, view.getWidth());
            height += view.getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View view : views) {
            view.draw(canvas);
            canvas.translate(0, view.getHeight());
        }
        File file = new File("target/start/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
