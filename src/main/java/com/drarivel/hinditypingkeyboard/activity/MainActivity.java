/*
 * Home screen of the keyboard app, acting as a hub for its feature screens and its ads. onCreate
 * initialises the shared AdManager singleton if it isn't ready yet, asks it for a banner, starts
 * one native ad load into a container, and wires the buttons. Each feature button hands navigation
 * to AdManager.showInterstitial and starts its target screen only inside the done callback. Back
 * presses open an exit screen whose result either closes the app's task or opens the store page.
 * The overflow popup offers more apps, rating, sharing and a privacy link, and the pause, resume
 * and destroy callbacks are forwarded to AdManager.
 */
package com.drarivel.hinditypingkeyboard.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.support.exitpage.ExitActivity;
import com.drarivel.hinditypingkeyboard.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import unnamed.AdInitHelper;
import unnamed.AdManager;
import unnamed.AppSettings;
import unnamed.BaseActivity;

public class MainActivity extends BaseActivity {
    public ImageView BtnHowToUse;
    public ImageView BtnSetting;
    public ImageView BtnTheme;
    public LinearLayout BtnVoice;
    public ImageView BtnVoiceTyping;

    LinearLayout menu_popup;
    ImageView popup_menu;

    private SharedPreferences.Editor edit;
    private SharedPreferences prefs;
    private RelativeLayout banner_ad;
    private FrameLayout native_ad_container_admob;
    /**
     * Holds the loader built in loadAdmob_NativeBannerADs while its single request is outstanding;
     * a new loader is built on each onCreate.
     */
    private AdLoader adLoader;
    /** The native ad shown, destroyed with this screen. */
    private UnifiedNativeAd nativeAd;

    /**
     * Snapshot of the AppSettings remove-ads flag taken once in onCreate, so later changes to that
     * setting are not seen by this instance.
     */
    public Boolean removeAds;
    public AppSettings utils;
    public ImageView BtnTranslate;
    public PackageManager packageManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // AdManager is a process-wide singleton, so this check keeps a recreated or reopened home
        // screen from initialising it again; initialize runs only from the helper's callback.
        if (!AdManager.getInstance().isInitialized()) {
            AdInitHelper.init(this, new AdInitHelper.InitCallback() {
                @Override
                public final void onCallBack(Context context) {
                    AdManager.getInstance().initialize();
                }
            });
        }

        this.utils = new AppSettings(this);
        // The editor is only created when the preferences object is non-null, so edit can stay
        // null.
        this.prefs = getSharedPreferences("THEME_PREFS", MODE_PRIVATE);
        if (this.prefs != null) {
            this.edit = this.prefs.edit();
        }
        this.banner_ad = findViewById(R.id.banner_ad);
        // The banner is requested as soon as its container is found, before any button is wired.
        AdManager.getInstance().showBanner(this.banner_ad);
        this.removeAds = this.utils.GetRemoveAds();
        this.packageManager = getPackageManager();
        this.BtnTheme = findViewById(R.id.btntheme);
        // The container must be assigned before LoadAds runs, because both the loaded and the
        // failed callbacks of the native loader write to this field.
        this.native_ad_container_admob = findViewById(R.id.native_ad_container_admob);
        this.LoadAds();
        this.BtnSetting = findViewById(R.id.btnsetting);
        this.BtnHowToUse = findViewById(R.id.btnhowtouse);
        this.BtnVoiceTyping = findViewById(R.id.btnvoicetyping);
        this.BtnTranslate = findViewById(R.id.btntranslate);
        this.popup_menu = findViewById(R.id.popup_menu);
        this.menu_popup = findViewById(R.id.menu_popup);
        this.BtnVoice = findViewById(R.id.btn_voice);
        this.BtnTheme.setOnClickListener(new ThemeClickListener());
        this.BtnSetting.setOnClickListener(new SettingClickListener());
        this.BtnHowToUse.setOnClickListener(new HowToUseClickListener());
        this.BtnVoiceTyping.setOnClickListener(new VoiceTypingClickListener());
        this.BtnTranslate.setOnClickListener(new TranslateClickListener());
        // Both the popup icon and its surrounding layout open the same menu, which is always
        // anchored to popup_menu whichever of the two was tapped.
        this.popup_menu.setOnClickListener(new PopupMenuClickListener());
        this.menu_popup.setOnClickListener(new PopupMenuClickListener());
    }

    @Override
    public void onBackPressed() {

        Intent exitIntent = new Intent(this, ExitActivity.class);
        // This request code must match the one tested in onActivityResult, or the exit screen's
        // answer is ignored.
        startActivityForResult(exitIntent, 19999);


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.w("msg", "RequestCode" + requestCode);
        Log.w("msg", "ResultCode" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_EXIT closes this activity and the activities below it with the same affinity.
        // RESULT_RATE opens the store listing. Any other result, including cancel, leaves the screen open.
        if (requestCode == 19999) {
            if (resultCode == ExitActivity.RESULT_EXIT) {
                Log.w("msg", "on yes click");
                finish();
                finishAffinity();

            } else if (resultCode == ExitActivity.RESULT_RATE) {


                // The market: scheme only resolves when a store app is installed; otherwise
                // startActivity throws ActivityNotFoundException and the web listing for the same
                // package is opened instead.
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent rate = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(rate);
                } catch (ActivityNotFoundException e) {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                    Intent rate = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(rate);
                }


            }
        }


    }


    @Override
    public void onPause() {
        super.onPause();
        // Forwarding pause and resume lets AdManager stop and restart its ad views with this
        // screen's visibility.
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
        // The native ad is held here rather than by AdManager, so it has to be released
        // separately; it is null when no ad loaded, for example after onAdFailedToLoad.
        AdManager.getInstance().destroy();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }


    /**
     * Each of the navigation listeners below follows the same pattern: the target activity is
     * started from the interstitial's done callback, so the screen change waits for AdManager to
     * report that the ad step is finished.
     */
    final class ThemeClickListener implements View.OnClickListener {
        ThemeClickListener() {
        }
        @Override
        public final void onClick(View v) {
            AdManager.getInstance().showInterstitial(new AdManager.AdCallback() {
                @Override
                public final void done() {
                    MainActivity.this.startActivity(new Intent(MainActivity.this, ThemeListActivity.class));

                }
            });
        }
    }

    final class SettingClickListener implements View.OnClickListener {
        SettingClickListener() {
        }

        @Override
        public final void onClick(View v) {
            AdManager.getInstance().showInterstitial(new AdManager.AdCallback() {
                @Override
                public final void done() {
                    MainActivity.this.startActivity(new Intent(MainActivity.this, SettingActivity.class));
                }
            });

        }
    }

    final class HowToUseClickListener implements View.OnClickListener {
        HowToUseClickListener() {
        }

        @Override
        public final void onClick(View v) {
            AdManager.getInstance().showInterstitial(new AdManager.AdCallback() {
                @Override
                public final void done() {
                    MainActivity.this.startActivity(new Intent(MainActivity.this, HowToUseActivity.class));
                }
            });

        }
    }


    final class VoiceTypingClickListener implements View.OnClickListener {
        VoiceTypingClickListener() {
        }

        @Override
        public final void onClick(View v) {
            AdManager.getInstance().showInterstitial(new AdManager.AdCallback() {
                @Override
                public final void done() {
                    Intent intent = new Intent(MainActivity.this, VoiceTypingActivity.class);
                    intent.putExtra("screen", "home");
                    MainActivity.this.startActivity(intent);
                }
            });

        }
    }

    final class TranslateClickListener implements View.OnClickListener {
        TranslateClickListener() {
        }

        @Override
        public final void onClick(View v) {

            AdManager.getInstance().showInterstitial(new AdManager.AdCallback() {
                @Override
                public final void done() {
                    Intent intent = new Intent(MainActivity.this, TranslateActivity.class);
                    MainActivity.this.startActivity(intent);
                }
            });
        }
    }


/*native_banner ad code start here*/
    private void LoadAds() {
        this.loadAdmob_NativeBannerADs();
    }

    /**
     * Builds a loader for the native ad ID supplied by AdManager and fires one request. On success
     * the ad fills a freshly inflated view that replaces anything in the container; on failure the
     * container is hidden and stays hidden for the life of this screen.
     */
    private void loadAdmob_NativeBannerADs() {
        Log.w("NativeADIDs", AdManager.getNativeAdId());
        String native_ids = AdManager.getNativeAdId();
        adLoader = new AdLoader.Builder(this, native_ids)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        Log.w("msg", " Admob onUnifiedNativeAdLoaded");
                        // Inflating with a null parent means the layout's root params are not
                        // applied; addView then gives the view the container's default params.
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                                .inflate(R.layout.my_high_ad_unified, null);
                        // Stored before being shown so onDestroy can release it.
                        nativeAd = unifiedNativeAd;
                        populateUnifiedNativeAdView(unifiedNativeAd, adView);
                        // Clearing first keeps at most one ad view in the container if the
                        // listener fires more than once.
                        native_ad_container_admob.removeAllViews();
                        native_ad_container_admob.addView(adView);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.w("msg", "The previous native ad failed to load. Attempting to"
                                + errorCode);

                        // GONE removes the empty container from layout so it takes no space on
                        // screen.
                        native_ad_container_admob.setVisibility(View.GONE);

                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The asset views are registered on the ad view before setNativeAd is called at the end, so
     * the ad SDK knows which views carry the headline, icon and call to action when it binds the
     * ad; the media view is filled by the SDK itself.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        NativeAd.Image icon = nativeAd.getIcon();
        // INVISIBLE rather than GONE keeps the icon's space, so the other ad assets keep their
        // positions when an ad has no icon.
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Same rule as the icon: an ad with no advertiser name hides that text but keeps its slot.
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

/*native_banner ad code End here*/

    final class PopupMenuClickListener implements View.OnClickListener {
        PopupMenuClickListener() {
        }

        @Override
        public final void onClick(View v) {
            // A new PopupMenu is built and inflated on every tap, so no menu state is carried
            // between opens.
            PopupMenu popup = new PopupMenu(MainActivity.this, MainActivity.this.popup_menu);
            new MenuInflater(MainActivity.this).inflate(R.menu.spop_menu, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public final boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.more_app:

                            try {
                                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(AppSettings.URL_GOOGLE_PLAY + AppSettings.more_app));
                                MainActivity.this.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(MainActivity.this, "Error,Try Again Later", Toast.LENGTH_LONG).show();

                            }
                            // The activity stack of this task is closed whether or not the store
                            // link opened, including after the error toast.
                            MainActivity.this.finishAffinity();
                            break;



                        // Same store fallback as the exit screen's rate result, followed by
                        // closing the task.
                        case R.id.rate_this_app:

                            try {
                                String appPackageName = MainActivity.this.getPackageName();
                                MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException e2) {
                                MainActivity.this.startActivity(new Intent("android.intent.action.VIEW",
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + MainActivity.this.getPackageName())));
                            }
                            MainActivity.this.finishAffinity();
                            break;


                        case R.id.share:
                            // The body is the app_share text, the app name, the download_app_msg
                            // text, a blank line and the web store link for this package. Any
                            // failure in building or launching the share is swallowed, and unlike
                            // the other items this one leaves the screen open.
                            try {
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                String shareBody = new StringBuilder(MainActivity.this.getApplicationContext().getResources().getString(R.string.app_share)).append("Hindi Voice Typing Keyboard").append(MainActivity.this.getResources().getString(R.string.download_app_msg)).append("\n\nhttps://play.google.com/store/apps/details?id=" + MainActivity.this.getPackageName()).toString();
                                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                                sendIntent.setType("text/plain");
                                MainActivity.this.startActivity(sendIntent);
                            } catch (Exception e3) {
                            }
                            break;


                        case R.id.privacy_policy:
                            try {
                                // ActivityNotFoundException means no app handles the link and gets
                                // its own message; any other exception gets the generic one, and
                                // the task is closed after either.
                                Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse(MainActivity.this.getString(R.string.privacy_link)));
                                MainActivity.this.startActivity(webIntent);
                            } catch (ActivityNotFoundException e4) {
                                Toast.makeText(MainActivity.this, "No application can handle this request. Please install a web browser.", Toast.LENGTH_LONG).show();
                            } catch (Exception e5) {
                                Toast.makeText(MainActivity.this, "Error,Try Again Later", Toast.LENGTH_LONG).show();
                            }
                            MainActivity.this.finishAffinity();
                            break;
                        default:
                            // Returning false leaves unknown item IDs unhandled so the menu
                            // framework can process them.
                            return false;
                    }
                    return true;
                }
            });
            popup.show();
        }
    }


}
