/*
 * Holds app-wide configuration for the keyboard: static server endpoint strings, preference key
 * names with typed accessors, and static helpers used from activities. An instance wraps the
 * private "keyboard_prefs" preferences file and one editor; each setter writes one key and applies
 * it, and each getter reads one key with a fixed default. Permission requests go first to an
 * optional handler, then to the platform, or on releases before API 23 to a runnable posted to the
 * main thread. The loading dialog is one static Dialog shared by all callers. Endpoint strings can
 * be rebased onto a stored address through serverUrl.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import com.drarivel.hinditypingkeyboard.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Static members work without an instance; the preference accessors need an object built through
 * the constructor, because that is the only place sharedPreferences and editor are set.
 */
public final class AppSettings
{
    public static String PROTOCOL = "http://";
    public static String DOMAIN = "apps-server.example/";
    /**
     * Resolved once when the class loads, from the external storage root; it ends with a separator
     * so file names can be appended directly, and the last folder name starts with a dot and
     * contains a space.
     */
    public static String file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/.Hindi Keyboard/";
    public static String more_app = "Example+Developer";
    public static String URL_GOOGLE_PLAY_SHARE = "https://play.google.com/store/apps/details?id=";
    /**
     * These three join PROTOCOL and DOMAIN at class initialisation, so reassigning either static
     * later leaves them unchanged; pass them through serverUrl to point them at another base.
     */
    public static String GET_EXIT_PAGE_DATA = PROTOCOL + DOMAIN + "www/serverdata/getadsdata.php";
    public static String GET_EXIT_PAGE_DATA_NEW = PROTOCOL + DOMAIN + "www/serverdata/getadsdatanew.php";
    public static String GET_EXIT_PAGE_RECOMM_DATA = PROTOCOL + DOMAIN + "www/serverdata/getadsdatarecom.php";
    public static String loadsticker = "http://apps-server.example/www/MyPhotoKeyboard/getWallpapers.php";
    public static String URL_GOOGLE_PLAY = "https://play.google.com/store/apps/developer?id=";
    public static String DefURL = "http://apps-server.example/www/DemoKeyboard/";
    public static String getCategory = "getDIYBackgrounds.php";
    public static final String SERVER_URL = "server_url";
    /**
     * The one editor is reused by every setter in this instance.
     */
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;
    public String REMOVE_ADS = "REMOVE_ADS";
    /**
     * Mirrors the REMOVE_ADS value last written by SetRemoveAds or read by GetRemoveAds; it stays
     * null until one of them runs on this instance.
     */
    public Boolean aBoolean;

    /**
     * mkdir creates only the last folder, so this depends on the Android/data parent already
     * existing; the method returns nothing, so callers learn nothing about the outcome.
     */
    public static void checkMyDataFolder() {
        if (!new File(file_path).exists())
            new File(file_path).mkdir();
    }

    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Scales by the physical horizontal dpi over the 160 dpi baseline rather than by the
        // logical density, then rounds: with xdpi 320, 10 dp gives 10 × 2.0 = 20 px; with xdpi
        // 400, 3 dp gives 7.5, which rounds to 8.
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    /**
     * One of the server URLs above, at the address of the "server_url" setting when one is stored
     * (PROTOCOL + DOMAIN otherwise).
     */
    public static String serverUrl(String url) {
        // Rebasing example: if the stored base is S and url is PROTOCOL + DOMAIN + "www/a.php",
        // the result is S + "www/a.php".
        String base = PROTOCOL + DOMAIN;
        // url must begin with the current PROTOCOL + DOMAIN, because the prefix is cut by length
        // rather than matched: a different prefix loses that many characters, and a shorter url
        // throws StringIndexOutOfBoundsException. The stored base should end with "/", since the
        // remainder does not start with one.
        return AppPreferences.getPreferences().getString(SERVER_URL, base) + url.substring(base.length());
    }

    public static boolean isPermiationDialogOpen= false;

    private static PermissionHandler permissionHandler;

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // An installed handler is consulted first; when it returns true, it has dealt with the
        // request and nothing else happens here.
        if (permissionHandler != null && permissionHandler.handlePermissionRequest(activity, permissions, requestCode)) {
            return;
        }

        // Runtime permissions exist from API 23; the listener is told the request code before the
        // request reaches the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity instanceof PermissionRequestListener) {
                ((PermissionRequestListener) activity).onPermissionRequested(requestCode);
            }

            activity.requestPermissions(permissions, requestCode);
        } else {
            if (activity instanceof AppSettings.PermissionResultListener) {
                // Before API 23 permissions are granted at install, so no system request is made.
                // Instead, a runnable carrying the same arguments is posted to the main thread,
                // but only for activities implementing PermissionResultListener; other activities
                // get no callback on those releases.
                new Handler(Looper.getMainLooper()).post(new PermissionRequestRunnable(permissions, activity, requestCode));
            }
        }
    }
  /**
   * Opens the private "keyboard_prefs" file, the same name held by the keyboard_prefs key
   * constant, and creates the single editor that all setters share.
   */
  public AppSettings(Context context) {
      sharedPreferences = context.getSharedPreferences("keyboard_prefs", Context.MODE_PRIVATE);
      editor = sharedPreferences.edit();

  }


    public final static String Permission = "Permission";
    public static final String ShowBorder = "ShowBorder";
    public static final String enable = "enable";
    public static final String open_count = "open_count";
    public static final String keyboard_type = "keyboard_type";
    public static final String FIRSTTIME = "firsttime";
    public static final String background_color = "background_color";
    public static final String foreground_color = "foreground_color";
    public static final String top_foreground_color = "top_foreground_color";
    public static final String auto_capitalize = "auto_capitalize";
    public static final String sound = "sound";
    public static final String vibration = "vibration";
    public static final String transliteration = "transliteration";
    public static final String suggestion = "suggestion";
    public static final String language_text_color = "language_text_color";
    public static final String transliteration_off_color = "transliteration_off_color";
    public static final String transliteration_on_color = "transliteration_on_color";
    public static final String keyboard_prefs = "keyboard_prefs";
    public static final String language_background_color = "language_background_color";
    public static final String Center_foreground = "Center_foreground";
    public static final String switch_foreground = "switch_foreground";
    public static final String THEME_NAME = "THEME_NAME";
    public static final String PermissionText = "PermissionText";
    public static final String NORMAL = "normal";
    public static final String SPECIAL = "special";
    public static final String popup = "popup";
    public static final String TakePermission = "TakePermission";
    public static final String Skip = "Skip";
    public static final String SelectBackgroundImage = "SelectBackgroundImage";
    public static final String SelectBackgroundImagePosition = "SelectBackgroundImagePosition";
    public static final String SelectThemeType = "SelectThemeType";
    public static final String SelectThemURL = "SelectThemURL";
    public static final String TopBackground = "TopBackground";

    /**
     * Each setter writes one key through the shared editor and calls apply(). That updates the
     * in-memory values at once and saves to disk asynchronously, so a later getter on the same
     * file sees the new value. Boolean setters unbox their argument, so passing null throws
     * NullPointerException.
     */
    public final void SetAutoCapitalize(Boolean capitalize) {
        editor.putBoolean(auto_capitalize, capitalize);
        editor.apply();
    }

    /**
     * Stored under the TopBackground key, which GetBackground reads back with 0 as the default.
     */
    public final void SetBackground(int background) {
        editor.putInt(TopBackground, background);
        editor.apply();
    }

    public final void SetPopup(Boolean p) {
        editor.putBoolean(popup, p);
        editor.apply();
    }

    /**
     * Writes the transliteration-on color, read back by GetTranslationOnColor;
     * SetTransliterationoffcolor stores the off color.
     */
    public final void SetTranslationColor(String color) {
        editor.putString(transliteration_on_color, color);
        editor.apply();
    }

    public final void SetFirstTime(boolean isFirstTime) {
        editor.putBoolean(FIRSTTIME, isFirstTime);
        editor.apply();
    }

    public final void SetSound(Boolean sound1) {
        editor.putBoolean(sound, sound1);
        editor.apply();
    }

    public final void SetKeyboardType(String type) {
        editor.putString(keyboard_type, type);
        editor.apply();
    }

    public final void SetTranslation(Boolean trans) {
        editor.putBoolean(transliteration, trans);
        editor.apply();

    }

    public final void SetVibration(Boolean vibration1) {
        editor.putBoolean(vibration, vibration1);
        editor.apply();
    }

    public final void SetBorderShow(String Show) {
        editor.putString(ShowBorder, Show);
        editor.apply();
    }

    public final void SetBackgroundColor(String color) {
        editor.putString(background_color, color);
        editor.apply();
    }

    public final void SetLanguageBackgroundColor(String color) {
        editor.putString(language_background_color, color);
        editor.apply();
    }

    public final void SetTransliterationoffcolor(String color) {
        editor.putString(transliteration_off_color, color);
        editor.apply();
    }

    /**
     * With a null argument, aBoolean becomes null and the unboxing in putBoolean then throws
     * before anything is written.
     */
    public final void SetRemoveAds(Boolean removeAds) {
        aBoolean = removeAds;
        editor.putBoolean(REMOVE_ADS, aBoolean);
        editor.apply();
    }   public final void SetForegroundColor(String color) {
        editor.putString(foreground_color, color);
        editor.apply();
    }

    /**
     * Writes the switch_foreground key, which GetSwitchColor reads.
     */
    public final void SetSwitchdBackgroundColor(String color) {
        editor.putString(switch_foreground, color);
        editor.apply();
    }

    public final void SetSkip(String Skip1) {
        editor.putString(Skip, Skip1);
        editor.apply();
    }

    public final void SetPermissionText(String PermissionText1) {
        editor.putString(PermissionText, PermissionText1);
        editor.apply();
    }

    public final void SetSelectedThemeUrl(String Url) {
        editor.putString(SelectThemURL, Url);
        editor.apply();
    }   public final void SetSelectedThmeType(String Url) {
        editor.putString(SelectThemeType, Url);
        editor.apply();
    }

    public final void SetThemeName(String name) {
        editor.putString(THEME_NAME, name);
        editor.apply();
    }

    public final void SetTakePermission(String permission) {
        editor.putString(TakePermission, permission);
        editor.apply();
    }

    public final void SetTopForegroundColor(String color) {
        editor.putString(top_foreground_color, color);
        editor.apply();
    }

    public final void SetCenterForeground(String color) {
        editor.putString(Center_foreground, color);
        editor.apply();

    }

    public final void SetPermission(String permissionText) {
        editor.putString(Permission, permissionText);
        editor.apply();
    }

    public final void SetOpenCount(int count) {
        editor.putInt(open_count, count);
        editor.apply();
    }

    public final void SetEnable(Boolean c) {
        editor.putBoolean(enable, c);
        editor.apply();
    }
    public final void setSelectedBackgroundImage(String keybackgroundimage) {
        editor.putString(SelectBackgroundImage, keybackgroundimage);
        editor.apply();
    }
    public final void setSelectBackgroundImagePosition(int position) {
        editor.putInt(SelectBackgroundImagePosition, position);
        editor.apply();
    }


    //******************Get value**********************************
    public final String GetSelectedThemeType() {
         // Returns "theme" until a type is stored; here and in the getters below, a default
         // applies only when the key is absent, not when an empty string was stored.
         return sharedPreferences.getString(SelectThemeType,"theme");
    }
    public final String GetBorderShow() {
        return sharedPreferences.getString(ShowBorder,  "show");
    }

    public final String GetSkip() {
        return sharedPreferences.getString(Skip, "");
    }

    public final Boolean GetSound() {
        return sharedPreferences.getBoolean(sound, true);
    }

    public final String GetKeyboardType() {
        return sharedPreferences.getString(keyboard_type, "Normal");

    }

    public final String GetThemeName() {
        return sharedPreferences.getString(THEME_NAME, "Light_Gray");

    }

    public final String GetTakePermissions() {
        return sharedPreferences.getString(TakePermission, "Enable");

    }
    public final int GetBackground() {
        return sharedPreferences.getInt(TopBackground,0);

    }


    public final String GetTopForegroundColor() {
        return sharedPreferences.getString(top_foreground_color, "#000000");

    }

    public final Boolean GetTranslation() {
        return sharedPreferences.getBoolean(transliteration, false);

    }

    public final Boolean GetVibration() {
        return sharedPreferences.getBoolean(vibration, false);

    }

    public final Boolean GetCapitlized() {
        return sharedPreferences.getBoolean(auto_capitalize, true);

    }

    /**
     * No setter in this class writes the suggestion key, so this returns true unless the key is
     * written elsewhere in the same preferences file.
     */
    public final Boolean GetSuggetion() {
        return sharedPreferences.getBoolean(suggestion, true);
    }

    public final String GetBackgroundColor() {
        return sharedPreferences.getString(background_color, "#E9EAEE");

    }

    public final String GetTranslationOffColor() {
        return sharedPreferences.getString(transliteration_off_color, "#e53935");

    }

    public final String GetTranslationOnColor() {
        return sharedPreferences.getString(transliteration_on_color, "#464646");

    }

    public final String GetCenterForeground() {
        return sharedPreferences.getString(Center_foreground, "#e53935");

    }

    public final String GetSwitchColor() {
        return sharedPreferences.getString(switch_foreground, "#e53935");

    }

    /**
     * Returns false until SetFirstTime stores a value.
     */
    public final boolean GetFirstTime() {
        return sharedPreferences.getBoolean(FIRSTTIME, false);
    }

    public final String getForegroundColor() {
        return sharedPreferences.getString(foreground_color, "#000000");

    }

    public final Boolean GetRemoveAds() {
        // Refreshes aBoolean on each call, keeping the mirror in step with the stored value.
        aBoolean = sharedPreferences.getBoolean(REMOVE_ADS, false);
        return aBoolean;
    }
    public final String GetSelectedThemeURL() {
        return sharedPreferences.getString(SelectThemURL, "");

    }

    public final Boolean GetEnable() {
        return sharedPreferences.getBoolean(enable, false);

    }

    public final int GetOpenCount() {
        return sharedPreferences.getInt(open_count, 0);

    }

    public final String GetPermission() {
        return sharedPreferences.getString(Permission, "");

    }

    public final String GetPermissionText() {
        return sharedPreferences.getString(PermissionText, "ENABLE VOICE TYPING");
    }
    public final Boolean GetPopup() {
        return sharedPreferences.getBoolean(popup, true);
    }
    public final String getSelectedBackgroundImage() {
        return sharedPreferences.getString(SelectBackgroundImage, "noimage");
    }
    public final int getSelectBackgroundImagePosition() {
        // Returns -1 when no position was ever stored, which is outside any valid list index.
        return sharedPreferences.getInt(SelectBackgroundImagePosition, -1);
    }

    /**
     * Optional hook consulted by requestPermissions; only handlePermissionRequest is called in
     * this class, and a true return ends the request there.
     */
    public interface PermissionHandler {
        boolean handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

        boolean handlePermissionRequest(Activity activity, String[] permissions, int requestCode);
    }


    public interface PermissionRequestListener {
        void onPermissionRequested(int requestCode);
    }

    public interface PermissionResultListener {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    /**
     * One dialog is shared across all activities; showing a new one first dismisses any previous
     * one that is still visible.
     */
    private static Dialog ShowAdsDialog;

    public static void showLoadingDialog(Activity activity) {
        try {
            // A finishing activity gets no dialog, since its window is going away.
            if (!activity.isFinishing()) {
                if (ShowAdsDialog != null)
                    if (ShowAdsDialog.isShowing())
                        ShowAdsDialog.dismiss();

                ShowAdsDialog = new Dialog(activity);
                ShowAdsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                ShowAdsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ShowAdsDialog.setContentView(R.layout.loading_bar);
                // Not cancelable, so the back button does not close it; in this class, only the
                // next showLoadingDialog call dismisses it.
                ShowAdsDialog.setCancelable(false);
                TextView loadingText = ShowAdsDialog.findViewById(R.id.text);
                loadingText.setText("loading data...");
                ShowAdsDialog.show();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Prepares a destination under the app's internal files folder. For fileName "1.gif", it
     * creates files/tenor/ if needed and returns files/tenor/tenor1.gif, first deleting any
     * existing file there so the caller writes fresh content. The file itself is not created here.
     */
    public static File makeDirectoryAndCreateFile(Context context, String fileName) {

        new File(context.getFilesDir().getAbsolutePath() + File.separator + "tenor" + File.separator).mkdirs();
        File destFile = new File(context.getFilesDir().getAbsolutePath() + File.separator + "tenor" + File.separator + "tenor" + fileName);
        Log.e("MS", "destFile-->" + destFile.getAbsolutePath());
        if (destFile.exists()) {
            destFile.delete();
        }
        return destFile;
    }

    /**
     * Method used to copy file to given destination
     *
     * @param src Source file
     * @param dst Destination file
     */
    public static void copyFile(File src, File dst) {

        Log.w("msg", "copyFile" + src + "dst" + dst);
        InputStream inputStream;

        // A missing source, an unwritable destination, or any read or write error ends the copy
        // silently, with no exception or result for the caller.
        try {

            inputStream = new FileInputStream(src);
            OutputStream out = new FileOutputStream(dst);

            // Copies in 1 KB chunks until read returns -1 at end of stream; FileOutputStream
            // creates dst or truncates it.
            byte[] buf = new byte[1024];
            int len;
            while ((len = inputStream.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            inputStream.close();
            out.close();
        } catch (FileNotFoundException e) {

        } catch (IOException e) {

        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so the null check guards
        // the isConnected call.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

}
