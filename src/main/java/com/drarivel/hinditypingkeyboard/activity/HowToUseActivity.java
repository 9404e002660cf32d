/*
 * Shows the how-to-use screen: it sets the toolbar title, loads a banner ad into its container and
 * hands back-button clicks to HowToUseBackClickListener. The shared AdManager ad is paused,
 * resumed and destroyed in step with this activity's lifecycle, each override calling super first
 * as Android requires.
 */
package com.drarivel.hinditypingkeyboard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drarivel.hinditypingkeyboard.R;
import com.drarivel.hinditypingkeyboard.View.FontTextView;

import unnamed.AdManager;
import unnamed.HowToUseBackClickListener;
import unnamed.AppSettings;
import unnamed.BaseActivity;

public class HowToUseActivity extends BaseActivity {

    public AppSettings tutorialHelper;
    public ImageView backButton;
    public FontTextView titleText;
    private RelativeLayout banner_ad;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_use);
        banner_ad = findViewById(R.id.banner_ad);
        // The container must be found first; the banner is loaded again each time the activity is
        // created, including after rotation.
        AdManager.getInstance().loadBanner(banner_ad);
        titleText = findViewById(R.id.title_of_toolbar);
        backButton = findViewById(R.id.ImgBack);

        tutorialHelper = new AppSettings(this);

        titleText.setText("How To Use");

        backButton.setOnClickListener(new HowToUseBackClickListener(this));

    }


    @Override
    public void onPause() {
        super.onPause();
        AdManager.getInstance().pauseAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager.getInstance().resumeAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager.getInstance().destroyAd();

    }

    @Override
    public void onBackPressed() {
        // Back opens MainActivity instead of finishing. An existing home screen is brought back and
        // the screens above it, this one included, are closed, so home screens do not pile up.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

}
