/*
 * Keeps the app's settings as static accessors over one private SharedPreferences file named
 * "Application". getPreferences opens that file through the mApp singleton on every call, so
 * mApp.getInstance() must already return a live context before any accessor runs. Most settings
 * have a public key constant and a getter/setter pair. Getters return a hardcoded default when the
 * key is absent. Setters write with apply(), so later reads in this process see the new value at
 * once while the disk write finishes in the background. Nothing is cached in this class.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarivel.hinditypingkeyboard.mApp;

/**
 * The string values of these constants are the names stored on disk, so changing a constant's
 * value leaves anything saved under the old name unreadable through these accessors.
 */
public final class AppPreferences {
    public static final String ADMOB_ADS_CLICK_COUNT = "AdMobAdsClickCount";
    public static final String BACK_EXTENSION = "back_extension";
    public static final String BACK_HOUR = "back_hour";
    public static final String G_TAP = "g_tap";
    public static final String F_TAP = "f_tap";
    public static final String SHOW_RATE = "ShowRate";
    public static final String PERMISSION_GIF = "permission_gif";
    public static final String PERMISSION_CHOOSE = "permissionChoose";
    public static final String TRANSLATE_URL = "translate_url";
    public static final String ONE_TIME_KEYBOARD_OPEN = "OneTimeKeyBoardOpen";
    public static final String G_BANNER = "GBanner";
    public static final String G_INTERSTITIAL = "GInterstitial";
    public static final String G_NATIVE = "GNative";
    public static final String FB_NATIVE = "FbNative";
    public static final String FB_NATIVE_BANNER = "FbNativeBanner";
    public static final String FB_INTERSTITIAL = "FbInterstitial";
    public static final String URL = "url";
    public static final String APP_ID = "app_id";
    public static final String ONE_TIME = "oneTime";
    public static final String PURCHASE_SKU = "purchase_sku";
    public static final String LIC_KEY = "lic_key";
    public static final String GET_KEYBOARD = "GetKeyboard";
    public static final String RATE_US_POP_UP = "RateUsPopUp";
    public static final String SUGGESTION_URL_1 = "suggestion_url_1";
    public static final String PUB = "pub";
    public static final String SHARE_TEXT = "share_text";
    public static final String HINDI_DB = "hindi_db";
    public static final String SUGGESTION_URL_2 = "suggestion_url_2";
    public static final String MILLIS = "millis";
    public static final String FBDATE_SAVE = "FBDateSave";
    public static final String FB_ADS_SHOW = "FBAdsShow";


    public static final String CUSTOMIZE_THEME = "Customize_Theme";

    public static final String ADMOB_DATE_SAVE = "AdMobDateSave";
    public static final String ADMOB_ADS_SHOW = "AdMobAdsShow";

    public static final String DEFAULT_COUNT = "DefaultCount";

    public static final String SHOW_AD = "showAd";

    public static final String FB_ADS_CLICK_COUNT = "FBAdsClickCount";
    public static final String LangSelect = "LangSelect";
    public static final String TRANSLATE_API_URL = "translate_api_url";


    /**
     * Returns "English" until SetLangSelect has stored a value.
     */
    public static String GetLangSelect() {
        return getPreferences().getString(LangSelect, "English");
    }

    public static void SetLangSelect(String langSelect) {
        getPreferences().edit().putString(LangSelect, langSelect).apply();
    }


    /**
     * Defaults to 1, not 0, when nothing has been stored, so a caller that counts up from this
     * value starts at 1.
     */
    public static int getDefaultCount() {
        return getPreferences().getInt(DEFAULT_COUNT, 1);
    }

    public static void setDefaultCount(int milli) {
        getPreferences().edit().putInt(DEFAULT_COUNT, milli).apply();
    }


    /**
     * G_TAP and F_TAP both default to 1 and are stored as ints, so storing either key under
     * another type elsewhere would make getInt throw ClassCastException.
     */
    public static int getGTap() {
        return getPreferences().getInt(G_TAP, 1);
    }

    public static void setGTap(int milli) {
        getPreferences().edit().putInt(G_TAP, milli).apply();
    }

    public static int getFTap() {
        return getPreferences().getInt(F_TAP, 1);
    }

    public static void setFTap(int milli) {
        getPreferences().edit().putInt(F_TAP, milli).apply();
    }

    /**
     * Returns the text "show" until setPermissionGif stores something else, so a caller that tests
     * for "show" finds it set on a fresh install.
     */
    public static String getPermissionGif() {
        return getPreferences().getString(PERMISSION_GIF, "show");
    }

    public static void setPermissionGif(String s) {
        getPreferences().edit().putString(PERMISSION_GIF, s).apply();
    }

    /**
     * Defaults to an empty string, as do most String getters below, so a missing key and a stored
     * empty value read the same.
     */
    public static String getPermissionChoose() {
        return getPreferences().getString(PERMISSION_CHOOSE, "");
    }

    public static void setPermissionChoose(String s) {
        getPreferences().edit().putString(PERMISSION_CHOOSE, s).apply();
    }

    /**
     * Kept as text with default "0" rather than as a boolean or int, so callers must compare
     * strings.
     */
    public static String getOneTimeKeyboardOpen() {
        return getPreferences().getString(ONE_TIME_KEYBOARD_OPEN, "0");
    }

    public static void setOneTimeKeyboardOpen(String s) {
        getPreferences().edit().putString(ONE_TIME_KEYBOARD_OPEN, s).apply();
    }

    /**
     * This and the next five getters share the same pattern: a String read with an empty default
     * and a setter that overwrites it.
     */
    public static String getGBanner() {
        return getPreferences().getString(G_BANNER, "");
    }

    public static void setGBanner(String s) {
        getPreferences().edit().putString(G_BANNER, s).apply();
    }

    public static String getGInterstitial() {
        return getPreferences().getString(G_INTERSTITIAL, "");
    }

    public static void setGInterstitial(String s) {
        getPreferences().edit().putString(G_INTERSTITIAL, s).apply();
    }

    public static String getGNative() {
        return getPreferences().getString(G_NATIVE, "");
    }

    public static void setGNative(String s) {
        getPreferences().edit().putString(G_NATIVE, s).apply();
    }

    public static String getFbNative() {
        return getPreferences().getString(FB_NATIVE, "");
    }

    public static void setFbNative(String s) {
        getPreferences().edit().putString(FB_NATIVE, s).apply();
    }

    public static String getFbNativeBanner() {
        return getPreferences().getString(FB_NATIVE_BANNER, "");
    }

    public static void setFbNativeBanner(String s) {
        getPreferences().edit().putString(FB_NATIVE_BANNER, s).apply();
    }

    public static String getFbInterstitial() {
        return getPreferences().getString(FB_INTERSTITIAL, "");
    }

    public static void setFbInterstitial(String s) {
        getPreferences().edit().putString(FB_INTERSTITIAL, s).apply();
    }

    public static String getUrl() {
        return getPreferences().getString(URL, "");
    }

    public static void setUrl(String s) {
        getPreferences().edit().putString(URL, s).apply();
    }

    public static String getAppId() {
        return getPreferences().getString(APP_ID, "");
    }

    public static void setAppId(String s) {
        getPreferences().edit().putString(APP_ID, s).apply();
    }

    public static String getOneTime() {
        return getPreferences().getString(ONE_TIME, "");
    }

    public static void setOneTime(String s) {
        getPreferences().edit().putString(ONE_TIME, s).apply();
    }

    public static String getPurchaseSku() {
        return getPreferences().getString(PURCHASE_SKU, "");
    }

    public static void setPurchaseSku(String s) {
        getPreferences().edit().putString(PURCHASE_SKU, s).apply();
    }

    public static String getLicKey() {
        return getPreferences().getString(LIC_KEY, "");
    }

    public static void setLicKey(String s) {
        getPreferences().edit().putString(LIC_KEY, s).apply();
    }

    public static String getGetKeyboard() {
        return getPreferences().getString(GET_KEYBOARD, "");
    }

    public static void setGetKeyboard(String s) {
        getPreferences().edit().putString(GET_KEYBOARD, s).apply();
    }

    public static String getRateUsPopUp() {
        return getPreferences().getString(RATE_US_POP_UP, "");
    }

    public static void setRateUsPopUp(String s) {
        getPreferences().edit().putString(RATE_US_POP_UP, s).apply();
    }

    /**
     * The default ends in "text=" and GetSuggetionURL2's default begins with "&", so the two
     * defaults fit around a word placed between them, e.g. ...&text=namaste&num=10.
     */
    public static String GetSuggetionURL1() {
        return getPreferences().getString(SUGGESTION_URL_1, "http://www.google.com/inputtools/request?ime=transliteration_en_hi&text=");
    }

    public static void SetSuggetionURL1(String url) {
        getPreferences().edit().putString(SUGGESTION_URL_1, url).apply();
    }

    public static String getPub() {
        return getPreferences().getString(PUB, "");
    }

    public static void setPub(String s) {
        getPreferences().edit().putString(PUB, s).apply();
    }

    public static String getShareText() {
        return getPreferences().getString(SHARE_TEXT, "");
    }

    public static void setShareText(String s) {
        getPreferences().edit().putString(SHARE_TEXT, s).apply();
    }

    public static String getTranslateUrl() {
        return getPreferences().getString(TRANSLATE_URL, "");
    }

    public static void setTranslateUrl(String s) {
        getPreferences().edit().putString(TRANSLATE_URL, s).apply();
    }

    /**
     * The translation endpoint, with {1} and {2} for the language codes and the text to follow;
     * defaultUrl, the translator's own, when nothing was stored.
     */
    public static String getTranslateApiUrl(String defaultUrl) {
        return getPreferences().getString(TRANSLATE_API_URL, defaultUrl);
    }

    public static String getHindiDb() {
        return getPreferences().getString(HINDI_DB, "");
    }

    public static void setHindiDb(String s) {
        getPreferences().edit().putString(HINDI_DB, s).apply();
    }

    /**
     * Default "&num=10" is a trailing query fragment, not a full URL, and only makes sense
     * appended after GetSuggetionURL1's value plus a word.
     */
    public static String GetSuggetionURL2() {
        return getPreferences().getString(SUGGESTION_URL_2, "&num=10");

    }

    public static void SetSuggetionURL2(String url) {
        getPreferences().edit().putString(SUGGESTION_URL_2, url).apply();
    }

    /**
     * Read with getLong and defaulting to 1, so a value stored under MILLIS as an int or String
     * would make this call throw ClassCastException.
     */
    public static long getMillis() {
        return getPreferences().getLong(MILLIS, 1);
    }

    public static void setMillis(long milli) {
        getPreferences().edit().putLong(MILLIS, milli).apply();
    }

    /**
     * Both click counters default to 0, unlike the tap counters above, which default to 1.
     */
    public static int getAdMobAdsClickCount() {
        return getPreferences().getInt(ADMOB_ADS_CLICK_COUNT, 0);
    }


    public static void setAdMobAdsClickCount(int count) {
        getPreferences().edit().putInt(ADMOB_ADS_CLICK_COUNT, count).apply();
    }

    public static int getFbAdsClickCount() {
        return getPreferences().getInt(FB_ADS_CLICK_COUNT, 0);
    }


    public static void setFbAdsClickCount(int count) {
        getPreferences().edit().putInt(FB_ADS_CLICK_COUNT, count).apply();
    }

    /**
     * Defaults to 1 when unset.
     */
    public static int getBackHour() {
        return getPreferences().getInt(BACK_HOUR, 1);
    }

    public static void setBackHour(int hours) {
        getPreferences().edit().putInt(BACK_HOUR, hours).apply();
    }

    public static String getBackExtension() {
        return getPreferences().getString(BACK_EXTENSION, "");
    }

    public static void setBackExtension(String hours) {
        getPreferences().edit().putString(BACK_EXTENSION, hours).apply();
    }

    /**
     * MODE_PRIVATE limits the file to this app's uid, and Android caches SharedPreferences per
     * file name within a process, so repeated calls here return the same instance. Every accessor
     * in this class depends on this method and on mApp.getInstance() not being null.
     */
    public static SharedPreferences getPreferences() {
        return mApp.getInstance().getSharedPreferences("Application", Context.MODE_PRIVATE);
    }

    public static void setCustomizeTheme(String url) {
        getPreferences().edit().putString(CUSTOMIZE_THEME, url).apply();
    }

    public static String getCustomizeTheme() {
        return getPreferences().getString(CUSTOMIZE_THEME, "");
    }


    public static void setAdMobAdsShow(String url) {
        getPreferences().edit().putString(ADMOB_ADS_SHOW, url).apply();
    }

    public static String getAdMobAdsShow() {
        return getPreferences().getString(ADMOB_ADS_SHOW, "");
    }

    public static void setShowAd(String show) {
        getPreferences().edit().putString(SHOW_AD, show).apply();
    }

    /**
     * Returns "show" until setShowAd stores another value, matching getPermissionGif's convention.
     */
    public static String getShowAd() {
        return getPreferences().getString(SHOW_AD, "show");
    }

    public static void setShowRate(String s) {
        getPreferences().edit().putString(SHOW_RATE, s).apply();
    }



    public static void setAdMobDateSave(String show) {
        getPreferences().edit().putString(ADMOB_DATE_SAVE, show).apply();
    }

    public static void setFbDateSave(String show) {
        getPreferences().edit().putString(FBDATE_SAVE, show).apply();
    }

    public static void setFbAdsShow(String show) {
        getPreferences().edit().putString(FB_ADS_SHOW, show).apply();
    }

    /**
     * Defaults to an empty string, unlike getShowAd, which defaults to "show".
     */
    public static String getFbAdsShow() {
        return getPreferences().getString(FB_ADS_SHOW, "");
    }
}
