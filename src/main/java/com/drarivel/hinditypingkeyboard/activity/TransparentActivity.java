/*
 * A screen that shows an image loaded with Glide from an address built from two strings in the
 * app's "Application" preferences. Window flags make it ignore touches and let them reach the
 * window behind it. A handler closes the screen 7 seconds after creation, and back or destroy
 * remove that pending close. Any exception during setup closes the screen at once.
 */
package com.drarivel.hinditypingkeyboard.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.drarivel.hinditypingkeyboard.R;
import com.drarivel.hinditypingkeyboard.mApp;

import unnamed.BaseActivity;

public class TransparentActivity extends BaseActivity {


    /**
     * Preference key for the image name that is appended to the stored base url; it defaults to
     * "show" when unset.
     */
    public static final String PERMISSION_GIF = "permission_gif";
    public Runnable runnable;
    /**
     * Created on the thread that builds the activity, so the delayed close runs on the main
     * thread.
     */
    public final Handler handler = new Handler();


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The pending close is removed after super has handled back, so the 7-second timer cannot
        // call back a second time.
        handler.removeCallbacks(runnable);
    }

    public ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // FLAG_NOT_TOUCHABLE stops this window from receiving touches, and
            // FLAG_NOT_TOUCH_MODAL lets touches outside it pass to the windows behind.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            setContentView(R.layout.activity_transparent);
            imageView = findViewById(R.id.imageView);
            String mUrl = getUrl()+getPermissionGif();
            Glide.with(this)
                    .load(mUrl)
                    .into(imageView);
            try {
                runnable = new Runnable() {
                @Override
                public void run() {
                    onBackPressed();

                }
            };
            // After 7000 ms the runnable calls onBackPressed, which closes the screen and clears
            // the timer.
            handler.postDelayed(runnable,7000);
            } catch (Exception e) {
                onBackPressed();
                e.printStackTrace();
            }

        } catch (Exception e) {
            // Any failure while setting up the window, layout or image load closes the screen
            // straight away.
            onBackPressed();
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        // A screen that closes before the 7 seconds leaves no pending close behind.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    public static String getUrl() {
        return getPreferences().getString("url","");
    }

    /**
     * Reads through the application instance, so these static getters work without an activity.
     */
    public static SharedPreferences getPreferences() {
        return mApp.getInstance().getSharedPreferences("Application", Context.MODE_PRIVATE);
    }


    public static String getPermissionGif() {
        return getPreferences().getString(PERMISSION_GIF,"show");
    }

}
