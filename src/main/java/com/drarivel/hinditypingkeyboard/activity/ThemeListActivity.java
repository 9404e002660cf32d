/*
 * Lets the user pick keyboard colours from a horizontal palette and a two-column theme grid, and
 * previews the result on a LatinKeyboardView inside keyboard_panel. A palette tap goes to
 * SetBackgroundColor and a grid tap goes to SetDefaultTheme. Each either asks for confirmation in
 * a dialog or, when the launching intent carries a "screen" extra, applies the theme at once
 * through applyThemeIndex. applyThemeColors reads one index from seven parallel string-array
 * resources, stores each colour through the static AppSettings instance, recolours the toolbar and
 * reinstalls the preview keyboard. onResume restores the panel background from stored settings as
 * a bitmap file, a named drawable or a parsed colour, and the lifecycle methods forward to
 * AdManager.
 */
package com.drarivel.hinditypingkeyboard.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.keyboard.LatinKeyboardView;
import com.drarivel.hinditypingkeyboard.R;
import com.drarivel.hinditypingkeyboard.View.FontTextView;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AdManager;
import unnamed.BaseActivity;
import unnamed.ColorAdapter;
import unnamed.HindiKeyboard;
import unnamed.KeyboardHolder;
import unnamed.AppPreferences;
import unnamed.AppSettings;
import unnamed.PermissionHelper;
import unnamed.RecyclerItemClickListener;
import unnamed.ThemeColorAdapter;
import unnamed.ThemeListBackClickListener;
import unnamed.VoiceNavigateClickListener;

public class ThemeListActivity extends BaseActivity {
    public LatinKeyboardView latinKeyboardView;
    public  PackageManager packageManager;
    public LinearLayout keyboard_panel;
    public RecyclerView recyclerView;
    public ImageView ImgBack, TxtNext, btn_setting, btn_theme, btn_speak, btn_translation;
    private RecyclerView recyclerColor;
    private ColorAdapter colorPaletteAdapter;
    /**
     * Seven lists loaded from string-array resources in onCreate and read at one shared index in
     * applyThemeColors, so entry i of each list belongs to the same preset. BackgroundArrayList
     * also backs the palette adapter.
     */
    public ArrayList<String> BackgroundArrayList,ArrayColorFilter,stringArrayList,ForegroundArrayList,OffForeground,BackgroundArrayColor,switchArrayColor;
    /**
     * Static, so it is shared by every instance of this activity and replaced on each onCreate;
     * onResume checks it for null before reading it.
     */
    public static AppSettings utils;
    public RelativeLayout relativeLayout;
    public TextView Selectedlang;
    public Switch SwitchBorder;
    public Button Switch_language;
    public ThemeColorAdapter themeListAdapter;
    public FontTextView TxtTitle;
    /**
     * screenName holds the "screen" intent extra. dialogMode becomes "NotShow" when that extra is
     * present and "Show" otherwise, and it decides whether taps ask for confirmation. lastAction
     * is set to "click" only when a tap applies a theme without a dialog.
     */
    public String screenName = "", dialogMode = "Show", lastAction = "";
    /**
     * Holds the latest confirmation dialog. Each tap in "Show" mode replaces it, and the OK and
     * Cancel listeners dismiss whatever this field refers to at the moment they run.
     */
    public Dialog dialog;
    private RelativeLayout banner_ad;

    /**
     * THEME_PREFS store: the preview keyboard reads its height from it, and setBgcolor writes to
     * it through the single editor kept in edit.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor edit;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // utils is created before super.onCreate, so it is already set while BaseActivity's
        // onCreate runs.
        utils = new AppSettings(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_list_layout);
        keyboard_panel = findViewById(R.id.keyboard_panel);
        latinKeyboardView = findViewById(R.id.latinkeyboardview);
        recyclerView = findViewById(R.id.recyclerview);
        TxtNext = findViewById(R.id.next);
        ImgBack = findViewById(R.id.ImgBack);
        TxtTitle =  findViewById(R.id.txt_toolbar);
        prefs = getSharedPreferences("THEME_PREFS", Context.MODE_PRIVATE);
        edit = prefs.edit();

        banner_ad = findViewById(R.id.top_banner);
        // The banner is loaded into the top_banner container as soon as the layout exists.
        AdManager.getInstance().loadBanner(banner_ad);

        Switch_language= findViewById(R.id.switch_language);

        // getStringExtra returns null when the extra is absent. Any value, even an empty string,
        // selects direct-apply mode, which shows Next in place of Back.
        screenName = getIntent().getStringExtra("screen");
        if (screenName != null) {
            TxtNext.setVisibility(View.VISIBLE);
            dialogMode = "NotShow";
            // With Back hidden, the title gets a small left padding so it does not sit against the
            // edge.
            TxtTitle.setPadding(20, 0, 0, 0);
            ImgBack.setVisibility(View.GONE);
            TxtNext.setOnClickListener(new VoiceNavigateClickListener(this));
        } else {
            dialogMode = "Show";
            TxtNext.setVisibility(View.GONE);
            ImgBack.setVisibility(View.VISIBLE);
        }
        // The preview panel starts hidden and is shown only after a theme is applied or the border
        // switch changes.
        keyboard_panel.setVisibility(View.GONE);
        btn_setting =  findViewById(R.id.btn_setting);
        btn_theme =  findViewById(R.id.btn_theme);
        SwitchBorder= findViewById(R.id.switch_border);
        btn_speak = findViewById(R.id.voice_btn);
        btn_translation = findViewById(R.id.translation);
        Selectedlang= findViewById(R.id.selected_language);
        relativeLayout= findViewById(R.id.footer);
        // The toolbar icons take the currently stored colours, so the screen opens in the active
        // theme. Color.parseColor accepts #RRGGBB or #AARRGGBB strings.
        btn_setting.setColorFilter(Color.parseColor(utils.GetTopForegroundColor()));
        btn_theme.setColorFilter(Color.parseColor(utils.GetTopForegroundColor()));
        btn_speak.setColorFilter(Color.parseColor(utils.GetTopForegroundColor()));
        btn_translation.setColorFilter(Color.parseColor(utils.GetTranslationOnColor()));
        Selectedlang.setTextColor(Color.parseColor(utils.GetTopForegroundColor()));
        relativeLayout.setBackgroundColor(utils.GetBackground());
        // String.matches tests the whole string against a regex; '#' is not special, so this is an
        // exact, case-sensitive comparison. A stored "#ffffff" takes the else branch and is used
        // as the button colour itself.
        if (utils.GetTopForegroundColor().matches("#FFFFFF")) {
            Switch_language.setBackgroundColor(Color.parseColor("#7A030F15"));
        } else {
            Switch_language.setBackgroundColor(Color.parseColor(utils.GetTopForegroundColor()));
        }
        TxtTitle.setText("Select Themes");


        // Each resource array is copied into a mutable ArrayList. A palette position indexes all
        // seven lists, so position 3 reads element 3 of each one.
        BackgroundArrayList= new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.theme_background)));
        ForegroundArrayList= new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.theme_Offforeground)));
        ArrayColorFilter= new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.theme_topforeground)));
        stringArrayList= new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.theme_translation)));
        OffForeground= new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.theme_ontransliteration)));
        BackgroundArrayColor= new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.theme_centerbackground)));
        switchArrayColor= new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.switach_offset)));

        ImgBack.setOnClickListener(new ThemeListBackClickListener(this));

        // Horizontal, non-reversed list for the colour palette strip.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerColor =  findViewById(R.id.colorRecyclerView);
        recyclerColor.setLayoutManager(layoutManager);
        colorPaletteAdapter = new ColorAdapter(this, BackgroundArrayList);
        recyclerColor.setAdapter(colorPaletteAdapter);
        colorPaletteAdapter.notifyDataSetChanged();
        // RecyclerItemClickListener reports the tapped adapter position, and palette taps pass it
        // to SetBackgroundColor.
        recyclerColor.addOnItemTouchListener(new RecyclerItemClickListener(this, (view, position) -> SetBackgroundColor(view,position)));
        // The grid and the border switch are set up inside one try. An exception here skips the
        // remaining steps, including installing the switch listener, and is only printed.
        try {
            // Two columns for the theme grid.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            themeListAdapter = new ThemeColorAdapter(ThemeListActivity.this);
            recyclerView.setAdapter(themeListAdapter);
            // Grid taps go to SetDefaultTheme. There, position 0 opens CustomThemeActivity,
            // position 1 shows an ad, and higher positions are preset themes.
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, (view, position) -> SetDefaultTheme(position)));
            packageManager = getPackageManager();

            // The switch is set from the stored flag before its listener is attached, so this
            // restore does not fire the listener or rebuild the preview.
            if (utils.GetBorderShow().equals("show")) {
                SwitchBorder.setChecked(true);
            } else {
                SwitchBorder.setChecked(false);
            }

            // Both states store the flag, show the preview panel and install a fresh HindiKeyboard
            // with the same listener. The branches differ only in the stored value, "show" or
            // "not_show".
            SwitchBorder.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    utils.SetBorderShow("show");
                    keyboard_panel.setVisibility(View.VISIBLE);
                    latinKeyboardView.setPreviewEnabled(false);
                    // Keyboard height comes from the THEME_PREFS key keyboard_height and is 448
                    // when unset.
                    latinKeyboardView.setKeyboard(new HindiKeyboard(ThemeListActivity.this, R.xml.qwerty, R.integer.keyboard_mode_normal, prefs.getInt("keyboard_height", 448)));
                    if (latinKeyboardView != null) {
                        latinKeyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
                            @Override
                            public final void onPress(final int finalI) {
                                // Scans every key for one whose first code equals the pressed
                                // code. Modifier keys, and any key while
                                // KeyboardHolder.secondaryKeyboard is shown, get no preview; other
                                // keys follow utils.GetPopup(). If several keys share the code,
                                // the last match decides.
                                for (Keyboard.Key key : latinKeyboardView.getKeyboard().getKeys()) {
                                    if (key.codes[0] == finalI) {
                                        if (key.modifier) {
                                            latinKeyboardView.setPreviewEnabled(false);
                                        } else {
                                            if (KeyboardHolder.secondaryKeyboard == latinKeyboardView.getKeyboard()) {
                                                latinKeyboardView.setPreviewEnabled(false);
                                            } else {
                                                latinKeyboardView.setPreviewEnabled(utils.GetPopup());
                                            }
                                        }
                                    }
                                }
                            }

                            public final void onRelease(int finalI) {

                            }

                            // onKey and the remaining callbacks are empty, so presses on the
                            // preview only change the key preview and produce no input.
                            @Override
                            public void onKey(final int primaryCode, int[] keyCodes) {

                            }

                            public void onText(CharSequence text) {
                            }

                            public void swipeLeft() {
                            }

                            public void swipeRight() {
                            }

                            public void swipeDown() {
                            }


                            public void swipeUp() {
                            }
                        });
                    }
                } else {
                    // Same steps as the checked branch, apart from the stored value.
                    utils.SetBorderShow("not_show");
                    keyboard_panel.setVisibility(View.VISIBLE);
                    latinKeyboardView.setPreviewEnabled(false);
                    latinKeyboardView.setKeyboard(new HindiKeyboard(ThemeListActivity.this, R.xml.qwerty, R.integer.keyboard_mode_normal, prefs.getInt("keyboard_height", 448)));
                    if (latinKeyboardView != null) {
                        latinKeyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
                            @Override
                            public final void onPress(final int finalI) {
                                for (Keyboard.Key key : latinKeyboardView.getKeyboard().getKeys()) {
                                    if (key.codes[0] == finalI) {
                                        if (key.modifier) {
                                            latinKeyboardView.setPreviewEnabled(false);
                                        } else {
                                            if (KeyboardHolder.secondaryKeyboard == latinKeyboardView.getKeyboard()) {
                                                latinKeyboardView.setPreviewEnabled(false);
                                            } else {
                                                latinKeyboardView.setPreviewEnabled(utils.GetPopup());
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public final void onRelease(int finalI) {

                            }

                            @Override
                            public void onKey(final int primaryCode, int[] keyCodes) {

                            }

                            public void onText(CharSequence text) {
                            }

                            public void swipeLeft() {
                            }

                            public void swipeRight() {
                            }

                            public void swipeDown() {
                            }


                            public void swipeUp() {
                            }
                        });
                    }

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        try {
            // Back first closes an open preview. Only when the panel is already hidden does it
            // leave, opening MainActivity with screen=voice and finishing this activity.
            if (keyboard_panel.getVisibility()==View.VISIBLE){
                keyboard_panel.setVisibility(View.GONE);
            }else{
                Intent exit = new Intent(this, MainActivity.class);
                exit.putExtra("screen", "voice");
                startActivity(exit);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Marks the theme as "diff_text_string" and writes the color under "diff_text_color".
     * differ_text_color is only logged. Both entries are applied to THEME_PREFS.
     */
    public void setBgcolor(int currentBG, String differ_text_color) {
        Log.w("msg","selectedColor1---------" + currentBG);
        Log.w("msg","differ_text_color-----" + differ_text_color);
        // The theme name and the boolean key use the same string. apply() writes the boolean and
        // the int from the shared editor together, asynchronously.
        utils.SetThemeName("diff_text_string");
        edit.putBoolean("diff_text_string", true);
        edit.putInt("diff_text_color", currentBG);
        edit.apply();
    }

    /**
     * Handles grid taps by position. Positions 0 and 1 have fixed actions and hide the preview
     * panel; every other position is a preset index that is confirmed or applied through
     * applyThemeIndex.
     */
    public void SetDefaultTheme(int position) {
        try {
            if (position == 0) {
                keyboard_panel.setVisibility(View.GONE);
                // Asks for external storage read and write permissions. CustomThemeActivity opens
                // only from doNext, and a refusal, including a permanent one, does nothing.
                PermissionHelper.requestPermissions(ThemeListActivity.this, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void doNext() {
                        Intent intent = new Intent(ThemeListActivity.this, CustomThemeActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void noPermission(boolean isNever) {

                    }
                }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});

            } else if (position == 1) {
                keyboard_panel.setVisibility(View.GONE);
                // Shows an ad whose completion callback is empty, so this position changes no
                // theme.
                AdManager.getInstance().showAd(new AdManager.AdCallback() {
                    @Override
                    public void done() {
                    }
                });

            } else {
                // In "Show" mode a non-cancellable dialog asks for confirmation, so the back key
                // and outside taps cannot close it; only its two buttons do.
                if (dialogMode.equals("Show")) {
                    dialog = new Dialog(this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.theme_dialog_layout);
                    dialog.setCancelable(false);

                    Button Cancel_data = dialog.findViewById(R.id.btnCancel);
                    Button Ok_data = dialog.findViewById(R.id.btnOk);
                    Ok_data.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // OK starts an ad and leaves the dialog open. Dismissing it,
                                // saving the position as the default count and applying the theme
                                // all wait for done().
                                AdManager.getInstance().showAd(new AdManager.AdCallback() {
                                    @Override
                                    public void done() {
                                        dialog.dismiss();
                                        AppPreferences.setDefaultCount(position);
                                        applyThemeIndex(position);

                                    }
                                });
                            }catch (Exception e){e.printStackTrace();}

                        }
                    });


                    Cancel_data.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();


                } else {
                    // Direct mode records the click and applies the preset without asking.
                    lastAction = "click";
                    applyThemeIndex(position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Handles palette positions 0 to 16, each with the theme name of the colours at its index, as
     * the grid names them. For any other position, OK dismisses the dialog and saves the count but
     * applies nothing. In "NotShow" mode the position goes straight to applyThemeIndex.
     */
    public void SetBackgroundColor(View view,int position) {
        try {
            if (dialogMode.equals("Show")) {
                dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.theme_dialog_layout);
                dialog.setCancelable(false);

                Button Cancel_data = dialog.findViewById(R.id.btnCancel);
                Button Ok_data = dialog.findViewById(R.id.btnOk);
                // Unlike the grid path, OK here dismisses the dialog at once and shows no ad
                // before applying.
                Ok_data.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        AppPreferences.setDefaultCount(position);
                        // Each branch sets the footer colour and its stored value, then stores a
                        // theme name and lets applyThemeColors read the same position from the
                        // colour lists.
                        if (position==0){
                            // 0 as an ARGB int is fully transparent, so the footer shows whatever
                            // is behind it.
                            relativeLayout.setBackgroundColor(0);
                            utils.SetBackground(0);
                            utils.SetThemeName("Razzmatazz");
                            applyThemeColors(position);
                        }else if (position==1){
                            relativeLayout.setBackgroundColor(0);
                            utils.SetBackground(0);
                            utils.SetThemeName("Blue_Lagoon");
                            applyThemeColors(position);
                        }else if (position==2){
                            relativeLayout.setBackgroundColor(0);
                            utils.SetBackground(0);
                            utils.SetThemeName("Light_Gray");
                            applyThemeColors(position);
                        }else if (position==3){
                            relativeLayout.setBackgroundColor(0);
                            utils.SetBackground(0);
                            utils.SetThemeName("Night_Rider");
                            applyThemeColors(position);
                        }else if (position==4){
                            relativeLayout.setBackgroundColor(0);
                            utils.SetBackground(0);
                            utils.SetThemeName("Razzmatazz");
                            applyThemeColors(position);
                        }else if (position==5){
                            relativeLayout.setBackgroundColor(0);
                            utils.SetBackground(0);
                            utils.SetThemeName("Blue_Lagoon");
                            applyThemeColors(position);
                        }else if (position==6){
                            relativeLayout.setBackgroundColor(0);
                            utils.SetBackground(0);
                            utils.SetThemeName("Rose_Taupe");
                            applyThemeColors(position);
                        }else if (position==7){
                            relativeLayout.setBackgroundColor(0);
                            utils.SetBackground(0);
                            utils.SetThemeName("Fire_Engine_Red");
                            applyThemeColors(position);
                        }else if (position==8){
                            relativeLayout.setBackgroundColor(0);
                            utils.SetBackground(0);
                            utils.SetThemeName("Brink_Pink");
                            applyThemeColors(position);
                        }else if (position==9){
                            relativeLayout.setBackgroundColor(0);
                            utils.SetBackground(0);
                            utils.SetThemeName("Oxford_Blue");
                            applyThemeColors(position);
                        }else if (position==10){
                            relativeLayout.setBackgroundColor(0);
                            utils.SetBackground(0);
                            utils.SetThemeName("Lucky_Point");
                            applyThemeColors(position);
                        }else if (position==11){
                            relativeLayout.setBackgroundColor(0);
                            utils.SetBackground(0);
                            utils.SetThemeName("Royal_Blue");
                            applyThemeColors(position);
                        }else if (position==12){
                            // Color.parseColor("#AAAEBA") adds full alpha and gives 0xFFAAAEBA,
                            // the same int passed to SetBackground, so the visible footer and the
                            // saved value agree. Position 13 does the same with 0xFF22272B.
                            relativeLayout.setBackgroundColor(Color.parseColor("#AAAEBA"));
                            utils.SetBackground(0xFFAAAEBA);
                            utils.SetThemeName("Link_Water");
                            applyThemeColors(position);
                        }else if (position==13){
                            relativeLayout.setBackgroundColor(Color.parseColor("#22272B"));
                            utils.SetBackground(0xFF22272B);
                            utils.SetThemeName("Gunmetal");
                            applyThemeColors(position);
                        }
                        else if (position==14){
                            relativeLayout.setBackgroundColor(0);
                            utils.SetBackground(0);
                            utils.SetThemeName("Studio");
                            applyThemeColors(position);
                        }
                        else if (position==15){
                            relativeLayout.setBackgroundColor(0);
                            utils.SetBackground(0);
                            utils.SetThemeName("Chambray");
                            applyThemeColors(position);
                        }
                        else if (position==16){
                            relativeLayout.setBackgroundColor(0);
                            utils.SetBackground(0);
                            utils.SetThemeName("Finlandia");
                            applyThemeColors(position);
                        }

                    }
                });


                // Cancel only closes the dialog and stores nothing.
                Cancel_data.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();


            } else {
                // In direct mode the palette position goes to applyThemeIndex, which has no branch
                // for 0 or 1, so those two palette entries change nothing here.
                lastAction = "click";
                applyThemeIndex(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Maps a position from 2 to 16 to a footer colour and a theme name, then calls
     * applyThemeColors with the same position. Positions 0, 1, negatives and anything above 16
     * match no branch and leave every setting unchanged. The branches match those in
     * SetBackgroundColor for the same positions, so a preset looks the same whichever path applies
     * it.
     */
    public void applyThemeIndex(int position) {
        try {
            if (position==2){
                relativeLayout.setBackgroundColor(0);
                utils.SetBackground(0);
                utils.SetThemeName("Light_Gray");
                applyThemeColors(position);
            }else if (position==3){
                relativeLayout.setBackgroundColor(0);
                utils.SetBackground(0);
                utils.SetThemeName("Night_Rider");
                applyThemeColors(position);
            }else if (position==4){
                relativeLayout.setBackgroundColor(0);
                utils.SetBackground(0);
                utils.SetThemeName("Razzmatazz");
                applyThemeColors(position);
            }else if (position==5){
                relativeLayout.setBackgroundColor(0);
                utils.SetBackground(0);
                utils.SetThemeName("Blue_Lagoon");
                applyThemeColors(position);
            }else if (position==6){
                relativeLayout.setBackgroundColor(0);
                utils.SetBackground(0);
                utils.SetThemeName("Rose_Taupe");
                applyThemeColors(position);
            }else if (position==7){
                relativeLayout.setBackgroundColor(0);
                utils.SetBackground(0);
                utils.SetThemeName("Fire_Engine_Red");
                applyThemeColors(position);
            }else if (position==8){
                relativeLayout.setBackgroundColor(0);
                utils.SetBackground(0);
                utils.SetThemeName("Brink_Pink");
                applyThemeColors(position);
            }else if (position==9){
                relativeLayout.setBackgroundColor(0);
                utils.SetBackground(0);
                utils.SetThemeName("Oxford_Blue");
                applyThemeColors(position);
            }else if (position==10){
                relativeLayout.setBackgroundColor(0);
                utils.SetBackground(0);
                utils.SetThemeName("Lucky_Point");
                applyThemeColors(position);
            }else if (position==11){
                relativeLayout.setBackgroundColor(0);
                utils.SetBackground(0);
                utils.SetThemeName("Royal_Blue");
                applyThemeColors(position);
            }else if (position==12){
                relativeLayout.setBackgroundColor(Color.parseColor("#AAAEBA"));
                utils.SetBackground(0xFFAAAEBA);
                utils.SetThemeName("Link_Water");
                applyThemeColors(position);
            }else if (position==13){
                relativeLayout.setBackgroundColor(Color.parseColor("#22272B"));
                utils.SetBackground(0xFF22272B);
                utils.SetThemeName("Gunmetal");
                applyThemeColors(position);
            }
            else if (position==14){
                relativeLayout.setBackgroundColor(0);
                utils.SetBackground(0);
                utils.SetThemeName("Studio");
                applyThemeColors(position);
            }
            else if (position==15){
                relativeLayout.setBackgroundColor(0);
                utils.SetBackground(0);
                utils.SetThemeName("Chambray");
                applyThemeColors(position);
            }
            else if (position==16){
                relativeLayout.setBackgroundColor(0);
                utils.SetBackground(0);
                utils.SetThemeName("Finlandia");
                applyThemeColors(position);
            }
        }catch (Exception e){e.printStackTrace();}

    }

    /**
     * Applies preset finalI in two steps. First it marks the selected type as "theme" and rebuilds
     * and shows the preview keyboard. Then it copies entry finalI from each colour list into
     * AppSettings and onto the toolbar. The steps sit in separate try blocks, so a failure while
     * rebuilding the keyboard still lets the colours be stored.
     */
    public void applyThemeColors(int finalI) {
        try {
            utils.SetSelectedThmeType("theme");
            keyboard_panel.setVisibility(View.VISIBLE);

            latinKeyboardView.setPreviewEnabled(false);
            latinKeyboardView.setKeyboard(new HindiKeyboard(ThemeListActivity.this, R.xml.qwerty, R.integer.keyboard_mode_normal, prefs.getInt("keyboard_height", 448)));
            // Same preview-only listener that the border switch installs.
            latinKeyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
                @Override
                public final void onPress(final int primaryCode) {
                    for (Keyboard.Key key : latinKeyboardView.getKeyboard().getKeys()) {
                        if (key.codes[0] == primaryCode) {
                            if (key.modifier) {
                                latinKeyboardView.setPreviewEnabled(false);
                            } else {
                                if (KeyboardHolder.secondaryKeyboard == latinKeyboardView.getKeyboard()) {
                                    latinKeyboardView.setPreviewEnabled(false);
                                } else {
                                    latinKeyboardView.setPreviewEnabled(utils.GetPopup());
                                }
                            }
                        }
                    }
                }

                public final void onRelease(int finalI) {

                }

                @Override
                public void onKey(final int primaryCode, int[] keyCodes) {

                }


                public void onText(CharSequence text) {
                }

                public void swipeLeft() {
                }

                public void swipeRight() {
                }

                public void swipeDown() {
                }


                public void swipeUp() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // All seven lists are read at finalI, so they must list the presets in the same order
            // and hold at least finalI + 1 entries. An out-of-range index throws here after any
            // earlier setters have already stored their values, and the rest of the block is
            // skipped. For example, finalI = 12 stores element 12 of each list.
            utils.SetBackgroundColor(BackgroundArrayList.get(finalI));
            utils.SetForegroundColor(ForegroundArrayList.get(finalI));
            utils.SetTopForegroundColor(ArrayColorFilter.get(finalI));
            utils.SetTranslationColor(stringArrayList.get(finalI));
            utils.SetTransliterationoffcolor(OffForeground.get(finalI));
            utils.SetCenterForeground(BackgroundArrayColor.get(finalI));
            utils.SetSwitchdBackgroundColor(switchArrayColor.get(finalI));
            // Forces every key to redraw once the new settings are stored.
            latinKeyboardView.invalidateAllKeys();
            // The preview panel takes the preset's background directly, so the change shows
            // without waiting for onResume.
            keyboard_panel.setBackgroundColor(Color.parseColor(BackgroundArrayList.get(finalI)));
            Color.parseColor(BackgroundArrayList.get(finalI));

            try {
                btn_setting.setColorFilter(Color.parseColor(ArrayColorFilter.get(finalI)));
                btn_theme.setColorFilter(Color.parseColor(ArrayColorFilter.get(finalI)));
                btn_speak.setColorFilter(Color.parseColor(ArrayColorFilter.get(finalI)));
                Selectedlang.setTextColor(Color.parseColor(ArrayColorFilter.get(finalI)));
            }catch (Exception e){
                btn_setting.setColorFilter(Color.parseColor(ArrayColorFilter.get(finalI)));
                btn_theme.setColorFilter(Color.parseColor(ArrayColorFilter.get(finalI)));
                btn_speak.setColorFilter(Color.parseColor(ArrayColorFilter.get(finalI)));
                Selectedlang.setTextColor(Color.parseColor(ArrayColorFilter.get(finalI)));
            }
            // The translation icon takes its colour from the translation list, not from the
            // toolbar list.
            btn_translation.setColorFilter(Color.parseColor(stringArrayList.get(finalI)));
            Switch_language.setBackgroundColor(Color.parseColor(switchArrayColor.get(finalI)));
            // Both adapters are refreshed so their items redraw against the new theme.
            themeListAdapter.notifyDataSetChanged();
            colorPaletteAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // AdManager is told about each resume, pause and destroy so the banner can follow the
        // activity lifecycle.
        AdManager.getInstance().onResume();
        try {

            // utils is static and assigned in onCreate.
            if (utils != null) {
                // A stored background containing "keyboard" is treated as a drawable name or an
                // image-backed theme. Anything else is parsed as a colour string such as
                // "#22272B".
                if (utils.GetBackgroundColor().contains("keyboard")) {
                    try {
                        // For a custom theme the stored image file is tried first, and the named
                        // drawable is only a fallback.
                        if (utils.GetSelectedThemeType().equals("custom_theme")) {
                            try {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // decodeFile returns null for an unreadable path instead of
                                // throwing; that null is thrown, so the drawable fallback in the
                                // catch runs.
                                Bitmap bitmap = BitmapFactory.decodeFile(utils.getSelectedBackgroundImage(), options);
                                if (bitmap == null) {
                                    throw new FileNotFoundException(utils.getSelectedBackgroundImage());
                                }
                                // setBackground exists from API 16 (JELLY_BEAN); older versions
                                // use setBackgroundDrawable instead.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    keyboard_panel.setBackground(new BitmapDrawable(getResources(), bitmap));
                                } else {
                                    keyboard_panel.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                // getIdentifier returns 0 when no drawable has that name, and
                                // setBackgroundResource(0) removes the background.
                                keyboard_panel.setBackgroundResource(getResources().getIdentifier(utils.GetBackgroundColor(), "drawable", getPackageName()));
                            }
                        } else {
                            // Outside custom themes an image is still used whenever the stored
                            // path is anything other than "noimage".
                            if (!utils.getSelectedBackgroundImage().equals("noimage")) {
                                try {
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    Bitmap bitmap = BitmapFactory.decodeFile(utils.getSelectedBackgroundImage(), options);
                                    if (bitmap == null) {
                                        throw new FileNotFoundException(utils.getSelectedBackgroundImage());
                                    }
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        keyboard_panel.setBackground(new BitmapDrawable(getResources(), bitmap));
                                    } else {
                                        keyboard_panel.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    keyboard_panel.setBackgroundResource(getResources().getIdentifier(utils.GetBackgroundColor(), "drawable", getPackageName()));
                                }
                            } else {
                                keyboard_panel.setBackgroundResource(getResources().getIdentifier(utils.GetBackgroundColor(), "drawable", getPackageName()));
                            }
                        }
                    } catch (Exception e) {
                        // The outer catch also covers a failing theme-type lookup and falls back
                        // to the named drawable.
                        e.printStackTrace();
                        keyboard_panel.setBackgroundResource(getResources().getIdentifier(utils.GetBackgroundColor(), "drawable", getPackageName()));
                    }
                } else {
                    // A malformed colour string throws, the outer catch prints the exception, and
                    // the panel keeps its previous background.
                    keyboard_panel.setBackgroundColor(Color.parseColor(utils.GetBackgroundColor()));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause to AdManager after the framework call.
        AdManager.getInstance().onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwards the destroy to AdManager after the framework call.
        AdManager.getInstance().onDestroy();
    }
}
