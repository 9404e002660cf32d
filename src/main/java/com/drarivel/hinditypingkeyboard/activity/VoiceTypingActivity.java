/*
 * A screen for turning on voice typing by granting the microphone permission. The "screen" intent
 * extra records how it was opened. On Android 6.0 and later, a tap on the status text checks
 * RECORD_AUDIO. If the permission is already held it stores "granted" and an enabled message
 * through AppSettings; otherwise it requests it. The result callback stores the same values on a
 * grant and, when the screen was opened with "permission", moves on to the theme list and closes
 * the task's earlier activities. Below Android 6.0 the permission is treated as granted straight
 * away. Ad lifecycle calls are passed on to AdManager.
 */
package com.drarivel.hinditypingkeyboard.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.drarivel.hinditypingkeyboard.R;
import com.drarivel.hinditypingkeyboard.View.FontTextView;

import unnamed.AdManager;
import unnamed.AppSettings;
import unnamed.BaseActivity;

public class VoiceTypingActivity extends BaseActivity {
    public ImageView backButton;
    public FontTextView titleText;
    public FontTextView permissionText;
    public AppSettings utils;
    public RelativeLayout voiceLayout;
    private String TAG = "msg";
    public String screen = "";

    public ScrollView scrollView;
    private RelativeLayout banner_ad;
    public LinearLayout contentLayout;
    public boolean checkAudioPermission() {
        // Runtime permissions exist from API 23 (M); on earlier versions a permission in the
        // manifest is granted at install, so true is returned without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED) {
                utils.SetPermission("granted");
                utils.SetPermissionText("VOICE TYPING IS ENABLED");
                Log.w("CheckPermission", "Permission is granted");
                return true;
            } else {
                Log.w("CheckPermission", "Permission is revoked");
                // Request code 1; the answer arrives in onRequestPermissionsResult, which does not
                // check the code.
                AppSettings.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                return false;
            }
        }
        else {
            Log.w("CheckPermission", "Permission is granted");
            return true;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        utils = new AppSettings(this);
        // The "screen" extra picks the entry path: "home" and "permission" set this layout, and
        // "permission" continues to themes once access is granted.
        screen = getIntent().getStringExtra("screen");

        if(screen.equals("home") || screen.equals("permission")){
            setContentView(R.layout.activity_voice_typing);
        }

        banner_ad = findViewById(R.id.banner_ad);
        AdManager.getInstance().showBanner(banner_ad);

        backButton = findViewById(R.id.header_back_button);
        titleText = findViewById(R.id.title_of_toolbar);

        permissionText = findViewById(R.id.permission_text);
        permissionText.setVisibility(View.VISIBLE);

        scrollView = findViewById(R.id.scroll_view);

        // The status text comes from the stored value, so a grant from an earlier visit shows at
        // once.
        permissionText.setText(utils.GetPermissionText());

        // Greater than LOLLIPOP_MR1 is the same threshold as M, matching checkAudioPermission.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            permissionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkAudioPermission()) {

                        Log.w("CheckPermission", "granted123");

                    }
                }
            });
        } else {
            utils.SetPermission("granted");
            utils.SetPermissionText("VOICE TYPING IS ENABLED");
            permissionText.setText("VOICE TYPING IS ENABLED");
        }

        titleText.setText("Voice Typing");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // This second listener replaces the first; returning false leaves touches to the
        // ScrollView so it scrolls normally.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A cancelled request can return empty arrays; the length check then skips everything, so
        // nothing is stored.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.w("CheckPermission", "Permission: " + permissions[0] + "was " + grantResults[0]);
            //resume tasks needing this permission
            utils.SetPermission("granted");
            utils.SetPermissionText("VOICE TYPING IS ENABLED");

            permissionText.setText("VOICE TYPING IS ENABLED");

            // Only the "permission" entry continues to the theme list, passing "voice" as that
            // screen's own "screen" extra.
            if(screen.equals("permission")){
                Intent i=new Intent(this, ThemeListActivity.class);
                i.putExtra("screen", "voice");
                startActivity(i);
                // finishAffinity closes this activity and those below it in the task, so back from
                // the theme list does not return to the setup screens.
                finishAffinity();
            }
        }
    }

    @Override
    public void onBackPressed() {
        //we pass in class which we want to see immediately after pressing back button
        Intent openStartingPoint=new Intent(this,MainActivity.class);
        // Does not call super, so back starts MainActivity rather than closing this screen.
        startActivity(openStartingPoint);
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
