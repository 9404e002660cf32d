/*
 * The launch screen: it starts the mobile ads SDK and saves a keyboard height of one third of the
 * screen height in THEME_PREFS. It then makes sure the eng_dic dictionary database exists by
 * deleting the older eng_dic1 file and copying eng_dic from assets when it is absent. Next it asks
 * for ad consent. Inside the consent callback AdManager is initialized and an interstitial is
 * loaded, and that loader's callback calls navigateNext. navigateNext opens MainActivity when this
 * app is the default input method and TakePermission otherwise; the navigated flag lets this
 * routing happen once per instance.
 */
package com.drarivel.hinditypingkeyboard.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import com.drarivel.hinditypingkeyboard.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.AdManager;
import unnamed.AppSettings;
import unnamed.BaseActivity;
import unnamed.ConsentHelper;

public class SplashActivity extends BaseActivity {

    /**
     * Static so other code can read it without a preference lookup; it is recomputed each time
     * this screen is created.
     */
    public static int keyboard_height;
    public boolean navigated = false;
    public String showStatus = "";
    public AppSettings utils;
    public String dbName;
    public String dbPath;
    public String oldDbName;
    SharedPreferences prefs1;
    SharedPreferences.Editor edit;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        MobileAds.initialize(this,new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        prefs1 = getApplicationContext().getSharedPreferences("THEME_PREFS", Context.MODE_PRIVATE);
        edit = prefs1.edit();

        DisplayMetrics extMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(extMetrics);
        int width = extMetrics.widthPixels;
        int height = extMetrics.heightPixels;
        Log.w("msg", "width---------" + width);
        Log.w("msg", "height---------" + height);
        // Integer division: a screen 2400 pixels tall gives a keyboard height of 800.
        height = height / 3;
        Log.w("msg", "height1---------" + height);
        keyboard_height = height;
        edit.putInt("keyboard_height", keyboard_height);
        // commit writes to disk synchronously, so the stored height is saved before the database
        // work and consent request that follow.
        edit.commit();

        utils = new AppSettings(this);
        initDatabase();

        ConsentHelper.requestConsent(this, sp->{
            Log.w("Msg:","Inside Callback");
            AdManager.getInstance().init();
            // Navigation is handed to the interstitial loader's callback instead of running here,
            // so leaving the splash screen depends on that callback being called.
            AdManager.getInstance().loadInterstitial(()-> navigateNext());
        });

    }


    private void initDatabase() {
        // The databases folder sits beside the app's files folder inside its private data
        // directory.
        dbPath = getFilesDir().getParent() + "/databases/";
        oldDbName = "eng_dic1";
        dbName = "eng_dic";
        File f = null;
        try {
            f = new File(dbPath, oldDbName);
            // The older dictionary file is deleted on any start where it still exists.
            if (f.exists()) {
                f.delete();
            }
            File fd = new File(dbPath, dbName);
            // The asset is copied only when the file is missing, so an existing copy is left as it
            // is on later starts.
            if (!fd.exists()) {
                copyAsset(dbName);//copy the dictionary from the assets into the app's databases folder
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void navigateNext() {
        try {

            showStatus = "notShow";
            // The first call sets navigated and routes; any later call on the same instance does
            // nothing.
            if (!navigated) {
                navigated = true;
                if (isKeyboardEnabled()) {
                    if(!utils.GetPermission().equals(""))
                    {
                        Intent open = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(open);
                        finish();
                    }
                    else {
                        Intent open = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(open);
                        finish();
                    }
                    Log.w("msg", "True");
                } else {
                    Log.w("msg", "False");
                    Intent open = new Intent(SplashActivity.this, TakePermission.class);
                    startActivity(open);
                    finish();
                }

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Checks the default input method, not just the enabled list: the stored setting names the
     * default keyboard's component, and a match on this package means this keyboard is selected.
     */
    public boolean isKeyboardEnabled() {
        String defaultIME = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        String mCustomInputMethodID = getPackageName();
        if (defaultIME != null && defaultIME.contains(mCustomInputMethodID)) {
            return true;
        }
        return false;
    }


    /**
     * Copies the asset in 1048-byte chunks. mkdir creates only the last folder level. A copy that
     * fails is removed, so the next start copies again.
     */
    private void copyAsset(final String dbName) {
        try {
            File dirDB = new File(dbPath);
            if (!dirDB.exists())
                dirDB.mkdir();
            final String outFileName = dbPath + dbName;
            try (InputStream in = getAssets().open(dbName);
                 FileOutputStream out = new FileOutputStream(outFileName)) {
                byte[] buff = new byte[1048];
                int readBytes;
                // read returns -1 at the end of the stream, which ends the loop; each pass writes
                // only the bytes actually read.
                while ((readBytes = in.read(buff)) > 0) {
                    out.write(buff, 0, readBytes);
                }
                out.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            new File(dbPath + dbName).delete();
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
