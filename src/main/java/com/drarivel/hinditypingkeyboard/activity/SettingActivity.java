/*
 * A settings screen that shows five on/off switches (auto-capitalize, vibration, key popup, sound,
 * clipboard translator) and rows that open themes, share the app, rate it, list more apps or open
 * a blog page. Each switch row's layout takes the click, and the ImageView inside it only shows
 * the state by swapping between the on and off drawables. Four switches are stored through
 * AppSettings. The clipboard switch is stored in its own SharedPreferences file, so the screen
 * reads and writes that file directly. A banner ad is shown on create, and the pause, resume and
 * destroy callbacks are passed on to AdManager.
 */
package com.drarivel.hinditypingkeyboard.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.drarivel.hinditypingkeyboard.R;
import com.drarivel.hinditypingkeyboard.View.FontTextView;

import unnamed.AdManager;
import unnamed.AppPreferences;
import unnamed.AppSettings;
import unnamed.BaseActivity;

/**
 * One onClick handles every clickable row and the back button, choosing the action by the clicked
 * view's id.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    public ImageView backButton;
    public FontTextView titleText;
    /**
     * These switch images only display state: taps land on the matching row layout below, and the
     * images are made non-clickable in onCreate.
     */
    public ImageView Switchcheckbox_auto_capitalize;
    public ImageView Switchcheckbox_vibrate;
    public ImageView Switchcheckbox_popup;
    public ImageView Switchcheckbox_sound;
    public ImageView Switchcheckbox_clipboard;

    public RelativeLayout autoCapitalizeLayout;
    public RelativeLayout vibrateLayout;
    public RelativeLayout popupLayout;
    public RelativeLayout soundLayout;
    public RelativeLayout clipboardLayout;
    RelativeLayout banner_ad;
    public LinearLayout themeLayout;
    public LinearLayout shareLayout;
    public LinearLayout rateLayout;
    public LinearLayout moreAppsLayout;
    public LinearLayout browserLayout;



    public PackageManager packageManager;
    /**
     * Preference wrapper whose getters supply the stored switch values and whose setters persist
     * each toggle.
     */
    public AppSettings utils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        utils = new AppSettings(this);

        String lickey = AppPreferences.getLicKey();
        new StringBuilder().append(lickey);


        banner_ad = findViewById(R.id.banner_ad);
        AdManager.getInstance().showBanner(banner_ad);

        Switchcheckbox_auto_capitalize = findViewById(R.id.Switchcheckbox_autocapital);
        Switchcheckbox_vibrate = findViewById(R.id.Switchcheckbox_vibrate);
        Switchcheckbox_popup = findViewById(R.id.Switchcheckbox_popup);
        Switchcheckbox_sound = findViewById(R.id.Switchcheckbox_sound);
        Switchcheckbox_clipboard = findViewById(R.id.Switchcheckbox_clipboard);

        backButton = findViewById(R.id.header_back_button);
        titleText = findViewById(R.id.title_of_toolbar);

        autoCapitalizeLayout = findViewById(R.id.autocapital_layout);
        vibrateLayout = findViewById(R.id.vibrate_layout);
        popupLayout = findViewById(R.id.popup_layout);
        soundLayout = findViewById(R.id.sound_layout);
        clipboardLayout = findViewById(R.id.clipboard_layout);
        themeLayout = findViewById(R.id.theme_layout);
        shareLayout = findViewById(R.id.share_layout);
        rateLayout = findViewById(R.id.rate_layout);
        moreAppsLayout = findViewById(R.id.more_apps_layout);
        browserLayout = findViewById(R.id.browser_layout);

        // Must run after all the findViewById assignments above, because it writes into the switch
        // image fields.
        updateSwitches();

        titleText.setText("Settings");

        // A non-clickable image does not consume the touch, so a tap on the switch itself reaches
        // its row's listener and toggles the same way as a tap elsewhere on the row.
        Switchcheckbox_auto_capitalize.setClickable(false);
        Switchcheckbox_popup.setClickable(false);
        Switchcheckbox_sound.setClickable(false);
        Switchcheckbox_vibrate.setClickable(false);
        Switchcheckbox_clipboard.setClickable(false);

        autoCapitalizeLayout.setOnClickListener(this);
        vibrateLayout.setOnClickListener(this);
        popupLayout.setOnClickListener(this);
        soundLayout.setOnClickListener(this);
        clipboardLayout.setOnClickListener(this);
        themeLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        moreAppsLayout.setOnClickListener(this);
        browserLayout.setOnClickListener(this);

        packageManager=getPackageManager();

    }

    /**
     * Sets each switch image from stored state so the screen opens showing the current values; the
     * first four come from AppSettings and the clipboard one from the translator's own preferences
     * file.
     */
    private void updateSwitches() {
        if (utils.GetCapitlized()) {
            Switchcheckbox_auto_capitalize.setImageResource(R.drawable.setting_button_on);
        } else {
            Switchcheckbox_auto_capitalize.setImageResource(R.drawable.setting_button_off);
        }
        if (utils.GetPopup()) {
            Switchcheckbox_popup.setImageResource(R.drawable.setting_button_on);
        } else {
            Switchcheckbox_popup.setImageResource(R.drawable.setting_button_off);
        }
        if (utils.GetSound()) {
            Switchcheckbox_sound.setImageResource(R.drawable.setting_button_on);
        } else {
            Switchcheckbox_sound.setImageResource(R.drawable.setting_button_off);
        }
        if (utils.GetVibration()) {
            Switchcheckbox_vibrate.setImageResource(R.drawable.setting_button_on);
        } else {
            Switchcheckbox_vibrate.setImageResource(R.drawable.setting_button_off);
        }
        // The clipboard translator state is not kept in AppSettings, so it is read through
        // isClipboardTranslatorOn instead.
        Switchcheckbox_clipboard.setImageResource(isClipboardTranslatorOn() ? R.drawable.setting_button_on : R.drawable.setting_button_off);
    }

    /**
     * The clipboard translator's switch, which the translator screen follows when it opens.
     */
    private boolean isClipboardTranslatorOn() {
        // With nothing stored yet, the default of false makes the switch start in the off
        // position.
        return getSharedPreferences("preference_translator_key", MODE_PRIVATE).getBoolean("preference_service_on_air_key", false);
    }

    /**
     * Builds one plain-text message from two string resources around the app name, followed by the
     * store page address for this package, and sends it with ACTION_SEND; if starting it throws,
     * the tap does nothing.
     */
    private void shareApp() {
        try {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            String shareBody = getApplicationContext().getResources().getString(R.string.share_this_app)+"Hindi Voice Typing Keyboard"+getResources().getString(R.string.get_it_on)+ "\n\n" +"https://play.google.com/store/apps/details?id="
                    +getPackageName();
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            sharingIntent.setType("text/plain");
            startActivity(sharingIntent);
        } catch (Exception e) {

        }
    }


    /**
     * Does not call super. Back always goes to MainActivity: an existing home screen is brought back
     * and the screens above it, this one included, are closed, so home screens do not pile up.
     */
    @Override
    public void onBackPressed() {
        //we pass in class which we want to see immediately after pressing back button
        Intent openStartingPoint=new Intent(this,MainActivity.class);
        openStartingPoint.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(openStartingPoint);
    }

    @Override
    public void onClick(View v) {

        // Each case matches one of the ids given a listener in onCreate; any other id falls
        // through to default and is ignored.
        switch (v.getId()) {
            case R.id.rate_layout:
                RateApp(this,getPackageName());
                break;
            case R.id.more_apps_layout:
                try {
                    // The address is built from two AppSettings constants; if no app can open it,
                    // a toast is shown instead.
                    Intent home = new Intent("android.intent.action.VIEW", Uri.parse(AppSettings.URL_GOOGLE_PLAY + AppSettings.more_app));
                    startActivity(home);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Error,Try Again Later", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.browser_layout:
                // ActivityNotFoundException is caught before the general Exception, so the
                // browser-specific message wins when no app can open the link.
                try {
                    Intent b2 = new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.my_blog_url)));
                    startActivity(b2);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "No application can handle this request."
                            + " Please install a web browser.", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Toast.makeText(this, "Error,Try Again Later", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.header_back_button:
                // Shares the onBackPressed route, so the toolbar arrow and the system back key
                // both lead to MainActivity.
                onBackPressed();
                break;

            case R.id.autocapital_layout:
                // Each toggle reads the stored value, writes its opposite, then sets the image to
                // match the new value; for example, a stored true writes false and shows
                // setting_button_off.
                if (utils.GetCapitlized()) {
                    utils.SetAutoCapitalize(false);
                    Switchcheckbox_auto_capitalize.setImageResource(R.drawable.setting_button_off);

                } else {
                    utils.SetAutoCapitalize(true);
                    Switchcheckbox_auto_capitalize.setImageResource(R.drawable.setting_button_on);
                }
                break;
            case R.id.vibrate_layout:
                if (utils.GetVibration()) {
                    utils.SetVibration(false);
                    Switchcheckbox_vibrate.setImageResource(R.drawable.setting_button_off);

                } else {
                    utils.SetVibration(true);
                    Switchcheckbox_vibrate.setImageResource(R.drawable.setting_button_on);
                }
                break;
            case R.id.popup_layout:
                if (utils.GetPopup()) {
                    utils.SetPopup(false);
                    Switchcheckbox_popup.setImageResource(R.drawable.setting_button_off);

                } else {
                    utils.SetPopup(true);
                    Switchcheckbox_popup.setImageResource(R.drawable.setting_button_on);
                }
                break;
            case R.id.sound_layout:
                if (utils.GetSound()) {
                    utils.SetSound(false);
                    Switchcheckbox_sound.setImageResource(R.drawable.setting_button_off);

                } else {
                    utils.SetSound(true);
                    Switchcheckbox_sound.setImageResource(R.drawable.setting_button_on);
                }
                break;
            case R.id.clipboard_layout:
                // The new value is computed once and used for both the write and the image, so
                // they cannot disagree; apply updates the in-memory preferences at once and saves
                // to disk in the background.
                boolean on = !isClipboardTranslatorOn();
                getSharedPreferences("preference_translator_key", MODE_PRIVATE).edit().putBoolean("preference_service_on_air_key", on).apply();
                Switchcheckbox_clipboard.setImageResource(on ? R.drawable.setting_button_on : R.drawable.setting_button_off);
                break;
            case R.id.theme_layout:
                Intent openTheme=new Intent(this,ThemeListActivity.class);
                startActivity(openTheme);
                break;
            case R.id.share_layout:
                shareApp();
                break;
            default:
                break;

        }
    }



    /**
     * Tries the store app's market scheme first; if no app handles it, it opens the same package's
     * page as a web address instead.
     */
    public static  void RateApp(Context context, String appname) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("market://details?id=" + appname));
            context.startActivity(i);
        } catch (android.content.ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appname)));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ad lifecycle calls follow this screen's pause, resume and destroy.
        AdManager.getInstance().pause();
    }
    @Override
    public void onResume() {
        super.onResume();
        AdManager.getInstance().resume();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager.getInstance().destroy();
    }
}
