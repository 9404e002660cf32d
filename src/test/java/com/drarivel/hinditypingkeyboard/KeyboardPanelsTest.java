package com.drarivel.hinditypingkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.keyboard.SoftKeyboard;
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
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * The keyboard's panels, driven as the system and the user drive them: emoji, GIF, stickers and
 * voice input.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeyboardPanelsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private EditText field;

    @Before
    public void setUp() throws Exception {
        Harness.stubServer();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        field = new EditText(host);
        field.setInputType(InputType.TYPE_CLASS_TEXT);
        host.setContentView(field);
    }

    private String text() {
        Harness.idle();
        return field.getText().toString();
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

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    @Test
    public void emojiPanelTypesEmojiDeletesWhileHeldAndReturnsToTheKeys() throws Exception {
        SoftKeyboard keyboard = Harness.startKeyboard(field);
        Harness.layout(keyboard.rootView, 720);
        keyboard.onKey(-10000, null);
        assertEquals(View.VISIBLE, keyboard.emojiPopupLayout.getVisibility());
        assertEquals(View.GONE, keyboard.keyboardView.getVisibility());
        Harness.layout(keyboard.rootView, 720);
        EmojiImageView emoji = find(keyboard.emojiLayout, EmojiImageView.class);
        assertNotNull(emoji);
        emoji.performClick();
        String typed = text();
        assertEquals(1, typed.codePointCount(0, typed.length()));
        assertTrue(Character.isSupplementaryCodePoint(typed.codePointAt(0)));

        keyboard.rootView.findViewById(R.id.sunglassesLayout).performClick();
        keyboard.rootView.findViewById(R.id.atLayout).performClick();
        keyboard.rootView.findViewById(R.id.textLayout).performClick();
        keyboard.rootView.findViewById(R.id.exclamationLayout).performClick();
        assertEquals(typed + "\uD83D\uDE0E@।!", text());

        // held: one delete at once, the next after 400 ms, then one each 50 ms (an emoji at once)
        touch(keyboard.rootView.findViewById(R.id.backspaceRipple), MotionEvent.ACTION_DOWN);
        assertEquals(typed + "\uD83D\uDE0E@।", text());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        touch(keyboard.rootView.findViewById(R.id.backspaceRipple), MotionEvent.ACTION_UP);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(typed, text());

        keyboard.backToKeyboardText.performClick();
        assertEquals(View.GONE, keyboard.emojiPopupLayout.getVisibility());
        assertEquals(View.VISIBLE, keyboard.keyboardView.getVisibility());
        assertFalse(keyboard.emojiShown);

        keyboard.onKey(-10000, null);
        keyboard.gifTabButton.performClick();
        assertEquals(View.GONE, keyboard.emojiLayout.getVisibility());
        keyboard.emojiTabButton.performClick();
        assertEquals(View.VISIBLE, keyboard.emojiLayout.getVisibility());
        assertNotNull(find(keyboard.emojiLayout, EmojiImageView.class));
    }

    /** Points the GIF client at another address, as a start of the app with that setting does. */
    private void gifServerAt(String url) {
        app.getSharedPreferences("Application", 0).edit().putString("gif_url", url).commit();
        ApiClient.init(app, new ApiService.Builder<>(app, IApiClient.class));
    }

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
        assertTrue(Harness.waitUntil(() -> gifs.getAdapter().getItemCount() == 18));
        Harness.layout(keyboard.rootView, 720);
        assertEquals("Trending", ((TextView) chips.getChildAt(0).findViewById(R.id.textView_cateChip)).getText().toString());
        ImageView first = gifs.getChildAt(0).findViewById(R.id.img_gif);
        assertTrue(Harness.waitUntil(() -> first.getDrawable() != null));

        // a page that fails lets the next scroll ask again
        String server = app.getSharedPreferences("Application", 0).getString("gif_url", null);
        gifServerAt("http://127.0.0.1:1/");
        Field loadingMore = SoftKeyboard.class.getDeclaredField("loadingMore");
        loadingMore.setAccessible(true);
        gifs.scrollBy(0, 5000);
        assertTrue(loadingMore.getBoolean(keyboard));
        assertTrue(Harness.waitUntil(() -> !getBoolean(loadingMore, keyboard)));
        gifServerAt(server);
        gifs.scrollBy(0, -5000);
        gifs.scrollBy(0, 5000);
        assertTrue(Harness.waitUntil(() -> gifs.getAdapter().getItemCount() == 24));

        chips.getChildAt(1).performClick();
        assertTrue(Harness.waitUntil(() -> gifs.getAdapter().getItemCount() == 3));
        // a search that fails takes its loading item away
        gifServerAt("http://127.0.0.1:1/");
        chips.getChildAt(2).performClick();
        assertEquals(1, gifs.getAdapter().getItemCount());
        assertTrue(Harness.waitUntil(() -> gifs.getAdapter().getItemCount() == 0));
    }

    /** The colour at the middle of a sticker of the panel's grid, once its image has come. */
    private static int stickerColour(SoftKeyboard keyboard, int index) throws InterruptedException {
        Harness.layout(keyboard.rootView, 720);
        ImageView image = keyboard.stickerList.getChildAt(index).findViewById(R.id.iv);
        assertTrue(Harness.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable));
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void stickerTabShowsTheGroupsFromTheServerAndTheChosenGroupsStickers() throws Exception {
        SoftKeyboard keyboard = Harness.startKeyboard(field);
        assertTrue(Harness.waitUntil(() -> keyboard.stickerCategories.size() == 2));
        Harness.layout(keyboard.rootView, 720);
        keyboard.onKey(-10000, null);
        keyboard.stickerTabButton.performClick();
        Harness.layout(keyboard.rootView, 720);
        StringBuilder groups = new StringBuilder();
        for (int i = 0; i < keyboard.stickerCategoryList.getChildCount(); i++) {
            groups.append(((TextView) keyboard.stickerCategoryList.getChildAt(i).findViewById(R.id.txt_categoryname)).getText()).append(' ');
        }
        assertEquals("Animals Smileys Wishes ", groups.toString());
        assertEquals(3, keyboard.stickerList.getAdapter().getItemCount());
        assertEquals(0xFF4CAF50, stickerColour(keyboard, 0));

        keyboard.stickerCategoryList.getChildAt(2).performClick();
        assertEquals(0xFF3F51B5, stickerColour(keyboard, 2));
    }
}
