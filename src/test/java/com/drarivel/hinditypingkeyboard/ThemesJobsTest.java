/*
 * Drives the two theme screens through clicks, touches and activity results, then checks what the
 * stored settings hold and what the keyboard draws. Settings are read back through one AppSettings
 * on the application, and a keyboard is started afresh after each change so that it reads them.
 * Helpers synthesise a tap on a list item, confirm the latest dialog, sample a key's pixel, write
 * a two-colour photo, and run the crop screen and feed its result back. Wallpaper paging runs
 * against Harness's stub server, with waitUntil polling until pages arrive.
 */
package com.drarivel.hinditypingkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.android.keyboard.SoftKeyboard;
import com.drarivel.hinditypingkeyboard.activity.CustomThemeActivity;
import com.drarivel.hinditypingkeyboard.activity.MainActivity;
import com.drarivel.hinditypingkeyboard.activity.ThemeListActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import unnamed.AppSettings;

/**
 * The theme screens, driven as a user drives them: the theme list with its grid, palette and
 * border switch, and the custom theme screen with its wallpapers, photos and colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemesJobsTest {
    /**
     * The test application, shared by every screen built here, so preferences a screen writes are
     * visible through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reads and writes the same stored theme settings the screens use, both to set up state and to
     * check it.
     */
    private final AppSettings settings = new AppSettings(app);

    @Before
    public void setUp() throws Exception {
        // Each test has the stub server in place before any screen asks it for wallpapers.
        Harness.stubServer();
        // the static path, resolved when its class loaded, follows this run's shared storage
        AppSettings.file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/.Hindi Keyboard/";
    }

    /** A finger's tap on the list's item at the position, as its item touch listener sees it. */
    private static void tap(RecyclerView list, int position) {
        // The item has to be laid out before findViewByPosition can return it, hence the scroll
        // and then a layout at the root's width.
        list.scrollToPosition(position);
        Harness.layout((View) list.getRootView(), list.getRootView().getWidth());
        View item = list.getLayoutManager().findViewByPosition(position);
        // Touches the item's centre; an item at left 0 with width 180 is touched at x 90.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at one point, 50 ms apart, so the list sees a single tap rather than a
        // scroll or a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the tap posted, such as a dialog or a settings write.
        Harness.idle();
    }

    /**
     * Presses OK on the most recent dialog, and fails if that dialog is not showing.
     */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnOk).performClick();
        Harness.idle();
    }

    private static int keyColour(KeyboardView view, int code) {
        // Draws the whole view into a bitmap, then reads one pixel from the key whose first code
        // matches, a quarter of the key's width and height in from its corner; a key at (0, 0), 72
        // wide and 100 high, is read at (18, 25). Fails if no key has that code.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                return bitmap.getPixel(key.x + key.width / 4, key.y + key.height / 4);
            }
        }
        throw new AssertionError("no key " + code);
    }

    @Test
    public void gridAndPaletteThemesAreStoredPreviewedAndDrawnByTheKeyboard() throws Exception {
        ThemeListActivity list = Robolectric.buildActivity(ThemeListActivity.class).setup().get();
        RecyclerView grid = list.findViewById(R.id.recyclerview);
        // one tile for each preview image, and each of them binds
        RecyclerView.Adapter<RecyclerView.ViewHolder> tiles = (RecyclerView.Adapter<RecyclerView.ViewHolder>) grid.getAdapter();
        // The grid has one tile per preview image, 16 in all.
        assertEquals(16, tiles.getItemCount());
        // One holder is bound to each position in turn, so every tile's bind code runs, including
        // tiles that are never scrolled into view.
        RecyclerView.ViewHolder tile = tiles.createViewHolder(grid, 0);
        for (int i = 0; i < tiles.getItemCount(); i++) {
            tiles.bindViewHolder(tile, i);
        }

        // Tile 3, once confirmed, stores its name, the type "theme", and its background and text
        // colours, and shows the preview panel in that background colour.
        tap(grid, 3);
        confirm();
        assertEquals("Night_Rider", settings.GetThemeName());
        assertEquals("theme", settings.GetSelectedThemeType());
        assertEquals("#332E2E", settings.GetBackgroundColor());
        assertEquals("#FFFFFF", settings.getForegroundColor());
        assertEquals(View.VISIBLE, list.keyboard_panel.getVisibility());
        assertEquals(Color.parseColor("#332E2E"), ((ColorDrawable) list.keyboard_panel.getBackground()).getColor());
        // the keyboard draws the theme's keys
        EditText field = new EditText(list);
        // Replaces the screen with a bare field for the keyboard to start on; with borders set to
        // show, the sampled pixel of the 'q' key is #5A5252, not the theme background #332E2E.
        list.setContentView(field);
        settings.SetBorderShow("show");
        SoftKeyboard keyboard = Harness.startKeyboard(field);
        // A fixed width of 720 gives the key grid a size to draw at.
        Harness.layout(keyboard.rootView, 720);
        assertEquals(Color.parseColor("#5A5252"), keyColour(keyboard.keyboardView, 'q'));

        // the palette's swatch gives its colours the name that the grid gives them
        list = Robolectric.buildActivity(ThemeListActivity.class).setup().get();
        // Swatch 4 stores the fifth entries of the colour and name arrays, the same pair the grid
        // calls Razzmatazz.
        tap(list.findViewById(R.id.colorRecyclerView), 4);
        confirm();
        assertEquals("Razzmatazz", settings.GetThemeName());
        assertEquals(list.getResources().getStringArray(R.array.theme_background)[4], settings.GetBackgroundColor());
        assertEquals("Razzmatazz", list.getResources().getStringArray(R.array.keyboard_theme)[4]);

        // a chosen text colour is kept
        list.setBgcolor(0xFF336699, "#336699");
        // The colour is kept as an int under diff_text_color, so the int argument is what gets
        // compared, not the string.
        assertEquals(0xFF336699, list.getSharedPreferences("THEME_PREFS", 0).getInt("diff_text_color", 0));
    }

    @Test
    public void fromVoiceTypingPicksApplyAtOnceAndTheArrowGoesOn() {
        // The "voice" extra makes a pick apply at once, with no dialog to confirm; the back arrow
        // is hidden, and the next arrow goes home and finishes the list.
        Intent intent = new Intent(app, ThemeListActivity.class).putExtra("screen", "voice");
        ThemeListActivity list = Robolectric.buildActivity(ThemeListActivity.class, intent).setup().get();
        tap(list.findViewById(R.id.recyclerview), 5);
        assertEquals("Blue_Lagoon", settings.GetThemeName());
        assertEquals(View.GONE, list.ImgBack.getVisibility());
        list.TxtNext.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    @Test
    public void borderSwitchIsStoredAndThePreviewIsTheKeyboardsOwnLayout() {
        ThemeListActivity list = Robolectric.buildActivity(ThemeListActivity.class).setup().get();
        Switch border = list.findViewById(R.id.switch_border);
        // Each click flips the switch, and the stored value follows its state: "show" when
        // checked, "not_show" otherwise. Two clicks cover both directions, whatever the starting
        // state.
        border.performClick();
        assertEquals(border.isChecked() ? "show" : "not_show", settings.GetBorderShow());
        border.performClick();
        assertEquals(border.isChecked() ? "show" : "not_show", settings.GetBorderShow());
        assertEquals(View.VISIBLE, list.keyboard_panel.getVisibility());
        // The preview uses the keyboard's own layout: it starts at 'q' and has no ".com" key.
        Keyboard preview = list.latinKeyboardView.getKeyboard();
        assertEquals('q', preview.getKeys().get(0).codes[0]);
        boolean hasDotCom = false;
        for (Keyboard.Key key : preview.getKeys()) {
            hasDotCom |= ".com".equals(String.valueOf(key.text));
        }
        assertFalse(hasDotCom);
        // back hides the preview, then goes home
        list.onBackPressed();
        assertEquals(View.GONE, list.keyboard_panel.getVisibility());
    }

    private static void scrollToEnd(RecyclerView list) {
        // Scrolling to the top first means the downward scroll really moves the list, so its
        // scroll listener fires even when the list already sits at the end.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        Harness.idle();
    }

    @Test
    public void wallpapersPageFromTheServerAndATapAppliesTheDownloadedFile() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The active network is saved, then cleared so the screen starts offline and shows its
        // no-internet layout, then restored before the retry.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        CustomThemeActivity custom = Robolectric.buildActivity(CustomThemeActivity.class).setup().get();
        assertEquals(View.VISIBLE, custom.findViewById(R.id.lyt_no_internet).getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // the ripple layout hands its click listener to its child
        ((ViewGroup) custom.findViewById(R.id.refresh_layout_click)).getChildAt(0).performClick();
        RecyclerView wallpapers = custom.rc_background_image;
        // Pages arrive as 60, then 30 more to 90, then 5 more to 95. The pause and the last scroll
        // check that no page is added once the server has no more.
        assertTrue(Harness.waitUntil(() -> wallpapers.getAdapter().getItemCount() == 60));
        assertEquals(View.GONE, custom.findViewById(R.id.lyt_no_internet).getVisibility());
        scrollToEnd(wallpapers);
        assertTrue(Harness.waitUntil(() -> wallpapers.getAdapter().getItemCount() == 90));
        scrollToEnd(wallpapers);
        assertTrue(Harness.waitUntil(() -> wallpapers.getAdapter().getItemCount() == 95));
        scrollToEnd(wallpapers);
        Thread.sleep(300);
        scrollToEnd(wallpapers);
        assertEquals(95, wallpapers.getAdapter().getItemCount());

        // Brings the first tile into view and lays it out, so its preview image can be clicked.
        wallpapers.scrollToPosition(0);
        Harness.layout(wallpapers.getRootView(), wallpapers.getRootView().getWidth());
        View first = wallpapers.getLayoutManager().findViewByPosition(0).findViewById(R.id.img_wallpaper_preview);
        first.performClick();
        // A tap downloads the wallpaper into the app's files under DIYBackground. It then stores
        // the custom type, the "keyboard" background marker, the file's path and white text;
        // waitUntil allows for the download finishing after the click returns.
        File downloaded = new File(app.getFilesDir(), "DIYBackground/wallpaper_01.png");
        assertTrue(Harness.waitUntil(() -> "custom_theme".equals(settings.GetSelectedThemeType())));
        assertTrue(downloaded.exists());
        assertEquals("keyboard", settings.GetBackgroundColor());
        assertEquals(downloaded.getAbsolutePath(), new File(settings.getSelectedBackgroundImage()).getAbsolutePath());
        assertEquals("#FFFFFF", settings.getForegroundColor());
        assertTrue(custom.keyboard_panel.getBackground() instanceof BitmapDrawable);

        // a second tap takes the file that is there, with no server
        settings.SetSelectedThmeType("theme");
        app.getSharedPreferences("Application", 0).edit().putString("server_url", "http://127.0.0.1:1/").commit();
        first.performClick();
        assertEquals("custom_theme", settings.GetSelectedThemeType());
    }

    /** A picture of two colours: the given one on the left, yellow on the right. */
    private static void writePicture(OutputStream out, int colour) throws IOException {
        // A 1600 by 800 picture, so its sides are 2:1. It is filled yellow, then the left 800 by
        // 800 square is painted over with the colour through a clip.
        Bitmap picture = Bitmap.createBitmap(1600, 800, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.YELLOW);
        Canvas left = new Canvas(picture);
        left.clipRect(0, 0, 800, 800);
        left.drawColor(colour);
        // The stream is closed here, so callers must hand over a stream they no longer use.
        try (OutputStream stream = out) {
            // JPEG at quality 90 shifts colours slightly, which assertNear allows for.
            picture.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
    }

    /** Runs the crop screen that the activity started, hands its answer back, and gives the cropped file. */
    private static File crop(CustomThemeActivity custom) {
        // The crop screen must be the next activity started for a result. Building and setting it
        // up runs the crop, and its result code and intent are handed back to the custom theme
        // screen as if the crop screen had returned.
        IntentForResult request = shadowOf(custom).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), request.intent.getComponent().getClassName());
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, request.intent).setup().get();
        shadowOf(custom).receiveResult(request.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        Harness.idle();
        // The cropped file's path is read from the crop screen's result intent.
        return new File(UCrop.getOutput(shadowOf(crop).getResultIntent()).getPath());
    }

    private static void assertNear(int expected, int actual) {
        // Each channel may differ by up to 24, enough for JPEG and scaling loss; a blue channel of
        // 255 still passes at 231.
        assertEquals(Color.red(expected), Color.red(actual), 24);
        assertEquals(Color.green(expected), Color.green(actual), 24);
        assertEquals(Color.blue(expected), Color.blue(actual), 24);
    }

    /**
     * The photo became the keyboard's background, within the keyboard's size, with the custom
     * theme: the keyboard shows the picture's two colours.
     */
    private void assertPhotoApplied(CustomThemeActivity custom, File cropped, int colour) throws Exception {
        // A fresh keyboard over a new field reads the stored background. The pixel a quarter of
        // the way across must show the photo's colour, and the one three quarters across must be
        // yellow.
        SoftKeyboard keyboard = Harness.startKeyboard(Harness.fieldInAnApp());
        Bitmap shown = ((BitmapDrawable) keyboard.backgroundLayout.getBackground()).getBitmap();
        assertNear(colour, shown.getPixel(shown.getWidth() / 4, shown.getHeight() / 2));
        assertNear(Color.YELLOW, shown.getPixel(shown.getWidth() * 3 / 4, shown.getHeight() / 2));
        Bitmap scaled = BitmapFactory.decodeFile(cropped.getPath());
        // The cropped file is scaled to the stored keyboard width and keeps the photo's 2:1 shape;
        // a width of 720 must give 720 by 360, with one pixel of rounding allowed in the height.
        int width = custom.getSharedPreferences("THEME_PREFS", 0).getInt("keyboard_width", 0);
        assertEquals(width, scaled.getWidth());
        assertEquals(width / 2, scaled.getHeight(), 1);
        assertEquals("custom_theme", settings.GetSelectedThemeType());
        assertEquals("keyboard", settings.GetBackgroundColor());
        assertTrue(new File(settings.getSelectedBackgroundImage()).length() > 0);
        assertEquals(View.VISIBLE, custom.keyboard_panel.getVisibility());
    }

    @Test
    public void galleryPhotoIsCroppedAndAppliedThenColouredAndLeaving() throws Exception {
        CustomThemeActivity custom = Robolectric.buildActivity(CustomThemeActivity.class).setup().get();
        // The gallery button starts a chooser for a result; the answer carries a file Uri to a
        // blue and yellow photo in the cache.
        custom.findViewById(R.id.img_gallary).performClick();
        IntentForResult pick = shadowOf(custom).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        File photo = new File(app.getCacheDir(), "photo.jpg");
        writePicture(new FileOutputStream(photo), Color.BLUE);
        shadowOf(custom).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertPhotoApplied(custom, crop(custom), Color.BLUE);

        // the text and icon colour
        CustomThemeActivity.img_color.performClick();
        AlertDialog colours = ShadowAlertDialog.getLatestAlertDialog();
        EditText hex = Harness.find(colours.getWindow().getDecorView(), EditText.class);
        hex.setText("#3366CC");
        colours.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.idle();
        assertEquals("#3366CC", settings.getForegroundColor());
        assertEquals("#3366CC", settings.GetTopForegroundColor());
        assertNotNull(custom.Btn_Setting.getColorFilter());

        // leaving: back hides the preview, then asks
        custom.onBackPressed();
        assertEquals(View.GONE, custom.keyboard_panel.getVisibility());
        custom.onBackPressed();
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Leave without saving?", shadowOf(leave).getTitle().toString());
        leave.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.idle();
        assertEquals(ThemeListActivity.class.getName(), shadowOf(custom).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cameraPictureIsCroppedAndApplied() throws Exception {
        // The granted permissions, and an activity registered for ACTION_IMAGE_CAPTURE in the
        // default category, let the screen find a camera and start it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // the device's camera app, and its shared storage folders
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
        // Creates the folders above AppSettings.file_path on shared storage before the screen uses
        // that path.
        new File(AppSettings.file_path).getParentFile().mkdirs();

        ActivityController<CustomThemeActivity> screen = Robolectric.buildActivity(CustomThemeActivity.class).setup();
        screen.get().findViewById(R.id.img_camera).performClick();
        IntentForResult shot = shadowOf(screen.get()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The camera writes to the EXTRA_OUTPUT Uri, so the picture is written through that Uri
        // and the result carries no data.
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePicture(app.getContentResolver().openOutputStream(output), Color.GREEN);
        // the screen is recreated while the camera app is open
        CustomThemeActivity custom = screen.recreate().get();
        shadowOf(custom).receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertPhotoApplied(custom, crop(custom), Color.GREEN);
    }
}
