/*
 * Draws a themed keyboard over the platform KeyboardView and turns a few long presses into
 * listener callbacks. On each onDraw pass it walks every key of the current keyboard and picks a
 * background drawable. The pick depends on whether the key is pressed and on the border mode,
 * theme type and theme name from AppSettings. It paints that background over the key's rectangle,
 * then draws either the key's label in the bundled typeface or its icon with a colour filter.
 * setShifted acts only when the attached keyboard is a HindiKeyboard and then forces a full
 * redraw, so onDraw's uppercasing of short labels takes effect.
 */
package com.android.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.drarivel.hinditypingkeyboard.R;

import unnamed.AppSettings;
import unnamed.ContextHelper;
import unnamed.HindiKeyboard;
import unnamed.KeyboardHolder;

public class LatinKeyboardView extends KeyboardView {
    /**
     * Canvas of the current onDraw call. It is assigned once per key just before that key is
     * drawn, so between draws it still refers to the last canvas used, and it is null before the
     * first draw.
     */
    private Canvas canvas;
    public Context context;
    /**
     * Handle on the "THEME_PREFS" preferences file, opened in private mode in the constructor,
     * together with an editor created from it at the same time.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Source of every theme decision in onDraw: foreground colour, border mode ("show" or anything
     * else), theme type ("theme" or "custom_theme") and theme name. Its getters are called again
     * for each key on every draw, not cached here.
     */
    public AppSettings themeSettings;
    /**
     * Loaded once from the app's assets in the constructor and set on the paint before each label
     * is drawn.
     */
    public Typeface typeface;

    /**
     * The context is stored before AppSettings is built, because AppSettings is created from
     * this.context. Typeface.createFromAsset throws a RuntimeException when the font asset cannot
     * be found, so a missing font makes construction of the view fail.
     */
    public LatinKeyboardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        this.preferences = context.getSharedPreferences("THEME_PREFS", Context.MODE_PRIVATE);
        this.preferencesEditor = this.preferences.edit();
        this.themeSettings = new AppSettings(this.context);
        this.typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/fonttt.ttf");
    }

    /**
     * Returning true tells the base view that the long press was consumed, so its own long-press
     * handling (such as a popup keyboard) is skipped. Only the branches that send a callback
     * return true; every other key is handed to super.onLongPress.
     */
    @Override
    public boolean onLongPress(Keyboard.Key key) {
        // Every key is assumed to have at least one code: codes[0] is read without a length check
        // here and in onDraw. The long press of KEYCODE_CANCEL is passed on as code -100.
        if (key.codes[0] == Keyboard.KEYCODE_CANCEL) {
            getOnKeyboardActionListener().onKey(-100, null);
            return true;
        } else if (key.codes[0] == 48 && getKeyboard() == KeyboardHolder.secondaryKeyboard) {
            getOnKeyboardActionListener().onText("+");
            return true;
        } else if (key.codes[0] != 42 || getKeyboard() != KeyboardHolder.secondaryKeyboard) {
            return super.onLongPress(key);
        } else {
            getOnKeyboardActionListener().onText("#");
            return true;
        }
    }

    @Override
    public void setPreviewEnabled(boolean enabled) {
        super.setPreviewEnabled(enabled);
    }

    /**
     * Overrides the base shift handling so that only a HindiKeyboard can be shifted. For any other
     * keyboard, including none (instanceof is false for null), it returns false and changes
     * nothing. Otherwise it returns true whatever the keyboard's own setShifted reports.
     */
    @Override
    public boolean setShifted(boolean shifted) {
        Keyboard keyboard = getKeyboard();
        if (!(keyboard instanceof HindiKeyboard)) {
            return false;
        }
        keyboard.setShifted(shifted);
        // A full redraw is needed because onDraw reads getKeyboard().isShifted() to decide whether
        // short labels are uppercased. Without it, the labels would keep their old case until
        // something else triggers a redraw.
        invalidateAllKeys();
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        String foregroundColor = this.themeSettings.getForegroundColor();
        ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(new DisplayMetrics());
        // Two label sizes come from resources. The ABC size is used for labels of two or more
        // characters on keys with fewer than two codes, and the regular size for every other
        // label.
        int longLabelTextSize = getResources().getDimensionPixelSize(R.dimen.custom_key_text_size_ABC);
        int labelTextSize = getResources().getDimensionPixelSize(R.dimen.custom_key_text_size);
        // One Paint serves all keys. Text size, typeface and shadow are set again before each
        // label is drawn, so nothing set for one key decides how the next is drawn.
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.parseColor(foregroundColor));
        paint.setAntiAlias(true);
        paint.setTypeface(this.typeface);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Kept across keys: a theme name matching no branch reuses the previous key's background
        Drawable drawable = null;
        // getKeyboard() must be non-null here, or the loop throws. For each key the background is
        // painted first and the label or icon second, so the label or icon ends up on top of the
        // background.
        for (Keyboard.Key key : getKeyboard().getKeys()) {
            // The pressed state takes precedence over every theme setting. A pressed modifier gets
            // key_background_6 and any other pressed key gets key_background_5, whatever the
            // border mode or theme.
            if (key.pressed) {
                if (key.modifier) {
                    drawable = ContextHelper.getDrawable2(this.context, R.drawable.key_background_6);
                } else {
                    drawable = ContextHelper.getDrawable2(this.context, R.drawable.key_background_5);
                }
            } else if (this.themeSettings.GetBorderShow().equals("show")) {
                // Each named-theme branch below follows the same three-way choice. A key with no
                // label gets the theme's backspace background, or its enter background when the
                // key's code is 10. A key whose label is in the function list gets the backspace
                // background. Any other label gets the theme's base drawable, except a modifier
                // labelled "-". For example, with Light_Gray a key labelled "123" gets
                // lg_backspace, "a" gets lg_white, and an icon key with code 10 gets lg_enter.
                if (this.themeSettings.GetSelectedThemeType().equals("theme")) {
                    // Function keys (labels below, preferences label, or "-" modifier) use the backspace-style background
                    if (this.themeSettings.GetThemeName().equals("Light_Gray")) {
                        drawable = ContextHelper.getDrawable2(this.context, R.drawable.lg_white);
                        // Keys without a label are the ones drawn with their icon further down, so
                        // here they all take the backspace-style background.
                        if (key.label == null) {
                            drawable = ContextHelper.getDrawable2(this.context, R.drawable.lg_backspace);
                            if (key.codes[0] == 10) {
                                drawable = ContextHelper.getDrawable2(this.context, R.drawable.lg_enter);
                            }
                        } else if (!key.label.equals("ABC") && !key.label.equals(",") && !key.label.equals("1/2") && !key.label.equals("2/2") && !key.label.equals(".") && !key.label.equals("123") && !key.label.equals("Next") && !key.label.equals("Go") && !key.label.equals("Send") && !key.label.equals("Done") && !key.label.equals(".com") && !key.label.equals(this.context.getResources().getString(R.string.preferences))) {
                            // A plain "-" key that is not a modifier keeps the base drawable; only
                            // the modifier variant is treated as a function key.
                            if (key.modifier && key.label.equals("-")) {
                                drawable = ContextHelper.getDrawable2(this.context, R.drawable.lg_backspace);
                            }
                        } else {
                            drawable = ContextHelper.getDrawable2(this.context, R.drawable.lg_backspace);
                        }
                    } else if (this.themeSettings.GetThemeName().equals("Night_Rider")) {
                        drawable = ContextHelper.getDrawable2(this.context, R.drawable.nr_white);
                        if (key.label == null) {
                            drawable = ContextHelper.getDrawable2(this.context, R.drawable.nr_backspace);
                            if (key.codes[0] == 10) {
                                drawable = ContextHelper.getDrawable2(this.context, R.drawable.nr_enter);
                            }
                        } else if (!key.label.equals("ABC") && !key.label.equals(",") && !key.label.equals("1/2") && !key.label.equals("2/2") && !key.label.equals(".") && !key.label.equals("123") && !key.label.equals("Next") && !key.label.equals("Go") && !key.label.equals("Send") && !key.label.equals("Done") && !key.label.equals(".com") && !key.label.equals(this.context.getResources().getString(R.string.preferences))) {
                            if (key.modifier && key.label.equals("-")) {
                                drawable = ContextHelper.getDrawable2(this.context, R.drawable.nr_backspace);
                            }
                        } else {
                            drawable = ContextHelper.getDrawable2(this.context, R.drawable.nr_backspace);
                        }
                    } else if (this.themeSettings.GetThemeName().equals("Razzmatazz")) {
                        drawable = ContextHelper.getDrawable2(this.context, R.drawable.lp_black);
                        if (key.label == null) {
                            drawable = ContextHelper.getDrawable2(this.context, R.drawable.lpb_backspace);
                            if (key.codes[0] == 10) {
                                drawable = ContextHelper.getDrawable2(this.context, R.drawable.lpb_enter);
                            }
                        } else if (!key.label.equals("ABC") && !key.label.equals(",") && !key.label.equals("1/2") && !key.label.equals("2/2") && !key.label.equals(".") && !key.label.equals("123") && !key.label.equals("Next") && !key.label.equals("Go") && !key.label.equals("Send") && !key.label.equals("Done") && !key.label.equals(".com") && !key.label.equals(this.context.getResources().getString(R.string.preferences))) {
                            if (key.modifier && key.label.equals("-")) {
                                drawable = ContextHelper.getDrawable2(this.context, R.drawable.lpb_backspace);
                            }
                        } else {
                            drawable = ContextHelper.getDrawable2(this.context, R.drawable.lpb_backspace);
                        }
                    } else if (this.themeSettings.GetThemeName().equals("Blue_Lagoon")) {
                        drawable = ContextHelper.getDrawable2(this.context, R.drawable.bl_white);
                        if (key.label == null) {
                            drawable = ContextHelper.getDrawable2(this.context, R.drawable.bl_backspace);
                            if (key.codes[0] == 10) {
                                drawable = ContextHelper.getDrawable2(this.context, R.drawable.bl_enter);
                            }
                        } else if (!key.label.equals("ABC") && !key.label.equals(",") && !key.label.equals("1/2") && !key.label.equals("2/2") && !key.label.equals(".") && !key.label.equals("123") && !key.label.equals("Next") && !key.label.equals("Go") && !key.label.equals("Send") && !key.label.equals("Done") && !key.label.equals(".com") && !key.label.equals(this.context.getResources().getString(R.string.preferences))) {
                            if (key.modifier && key.label.equals("-")) {
                                drawable = ContextHelper.getDrawable2(this.context, R.drawable.bl_backspace);
                            }
                        } else {
                            drawable = ContextHelper.getDrawable2(this.context, R.drawable.bl_backspace);
                        }
                    } else if (this.themeSettings.GetThemeName().equals("Rose_Taupe")) {
                        drawable = ContextHelper.getDrawable2(this.context, R.drawable.rt_dark_gray);
                        if (key.label == null) {
                            drawable = ContextHelper.getDrawable2(this.context, R.drawable.rt_backspace);
                            if (key.codes[0] == 10) {
                                drawable = ContextHelper.getDrawable2(this.context, R.drawable.rt_enter);
                            }
                        } else if (!key.label.equals("ABC") && !key.label.equals(",") && !key.label.equals("1/2") && !key.label.equals("2/2") && !key.label.equals(".") && !key.label.equals("123") && !key.label.equals("Next") && !key.label.equals("Go") && !key.label.equals("Send") && !key.label.equals("Done") && !key.label.equals(".com") && !key.label.equals(this.context.getResources().getString(R.string.preferences))) {
                            if (key.modifier && key.label.equals("-")) {
                                drawable = ContextHelper.getDrawable2(this.context, R.drawable.rt_backspace);
                            }
                        } else {
                            drawable = ContextHelper.getDrawable2(this.context, R.drawable.rt_backspace);
                        }
                    } else if (this.themeSettings.GetThemeName().equals("Fire_Engine_Red")) {
                        drawable = ContextHelper.getDrawable2(this.context, R.drawable.fer_dark_gray);
                        if (key.label == null) {
                            drawable = ContextHelper.getDrawable2(this.context, R.drawable.fer_backspace);
                            if (key.codes[0] == 10) {
                                drawable = ContextHelper.getDrawable2(this.context, R.drawable.fer_enter);
                            }
                        } else if (!key.label.equals("ABC") && !key.label.equals(",") && !key.label.equals("1/2") && !key.label.equals("2/2") && !key.label.equals(".") && !key.label.equals("123") && !key.label.equals("Next") && !key.label.equals("Go") && !key.label.equals("Send") && !key.label.equals("Done") && !key.label.equals(".com") && !key.label.equals(this.context.getResources().getString(R.string.preferences))) {
                            if (key.modifier && key.label.equals("-")) {
                                drawable = ContextHelper.getDrawable2(this.context, R.drawable.fer_backspace);
                            }
                        } else {
                            drawable = ContextHelper.getDrawable2(this.context, R.drawable.fer_backspace);
                        }
                    } else if (this.themeSettings.GetThemeName().equals("Brink_Pink")) {
                        drawable = ContextHelper.getDrawable2(this.context, R.drawable.bp_white);
                        if (key.label == null) {
                            drawable = ContextHelper.getDrawable2(this.context, R.drawable.bp_backspace);
                            if (key.codes[0] == 10) {
                                drawable = ContextHelper.getDrawable2(this.context, R.drawable.bp_enter);
                            }
                        } else if (!key.label.equals("ABC") && !key.label.equals(",") && !key.label.equals("1/2") && !key.label.equals("2/2") && !key.label.equals(".") && !key.label.equals("123") && !key.label.equals("Next") && !key.label.equals("Go") && !key.label.equals("Send") && !key.label.equals("Done") && !key.label.equals(".com") && !key.label.equals(this.context.getResources().getString(R.string.preferences))) {
                            if (key.modifier && key.label.equals("-")) {
                                drawable = ContextHelper.getDrawable2(this.context, R.drawable.bp_backspace);
                            }
                        } else {
                            drawable = ContextHelper.getDrawable2(this.context, R.drawable.bp_backspace);
                        }
                    } else if (this.themeSettings.GetThemeName().equals("Oxford_Blue")) {
                        drawable = ContextHelper.getDrawable2(this.context, R.drawable.ox_white);
                        if (key.label == null) {
                            drawable = ContextHelper.getDrawable2(this.context, R.drawable.ox_backspace);
                            if (key.codes[0] == 10) {
                                drawable = ContextHelper.getDrawable2(this.context, R.drawable.ox_enter);
                            }
                        } else if (!key.label.equals("ABC") && !key.label.equals(",") && !key.label.equals("1/2") && !key.label.equals("2/2") && !key.label.equals(".") && !key.label.equals("123") && !key.label.equals("Next") && !key.label.equals("Go") && !key.label.equals("Send") && !key.label.equals("Done") && !key.label.equals(".com") && !key.label.equals(this.context.getResources().getString(R.string.preferences))) {
                            if (key.modifier && key.label.equals("-")) {
                                drawable = ContextHelper.getDrawable2(this.context, R.drawable.ox_backspace);
                            }
                        } else {
                            drawable = ContextHelper.getDrawable2(this.context, R.drawable.ox_backspace);
                        }
                    } else if (this.themeSettings.GetThemeName().equals("Lucky_Point")) {
                        drawable = ContextHelper.getDrawable2(this.context, R.drawable.lup_white);
                        if (key.label == null) {
                            drawable = ContextHelper.getDrawable2(this.context, R.drawable.lup_backspace);
                            if (key.codes[0] == 10) {
                                drawable = ContextHelper.getDrawable2(this.context, R.drawable.lup_enter);
                            }
                        } else if (!key.label.equals("ABC") && !key.label.equals(",") && !key.label.equals("1/2") && !key.label.equals("2/2") && !key.label.equals(".") && !key.label.equals("123") && !key.label.equals("Next") && !key.label.equals("Go") && !key.label.equals("Send") && !key.label.equals("Done") && !key.label.equals(".com") && !key.label.equals(this.context.getResources().getString(R.string.preferences))) {
                            if (key.modifier && key.label.equals("-")) {
                                drawable = ContextHelper.getDrawable2(this.context, R.drawable.lup_backspace);
                            }
                        } else {
                            drawable = ContextHelper.getDrawable2(this.context, R.drawable.lup_backspace);
                        }
                    } else if (this.themeSettings.GetThemeName().equals("Royal_Blue")) {
                        drawable = ContextHelper.getDrawable2(this.context, R.drawable.rb_white);
                        if (key.label == null) {
                            drawable = ContextHelper.getDrawable2(this.context, R.drawable.rb_backspace);
                            if (key.codes[0] == 10) {
                                drawable = ContextHelper.getDrawable2(this.context, R.drawable.rb_enter);
                            }
                        } else if (!key.label.equals("ABC") && !key.label.equals(",") && !key.label.equals("1/2") && !key.label.equals("2/2") && !key.label.equals(".") && !key.label.equals("123") && !key.label.equals("Next") && !key.label.equals("Go") && !key.label.equals("Send") && !key.label.equals("Done") && !key.label.equals(".com") && !key.label.equals(this.context.getResources().getString(R.string.preferences))) {
                            if (key.modifier && key.label.equals("-")) {
                                drawable = ContextHelper.getDrawable2(this.context, R.drawable.rb_backspace);
                            }
                        } else {
                            drawable = ContextHelper.getDrawable2(this.context, R.drawable.rb_backspace);
                        }
                    } else if (this.themeSettings.GetThemeName().equals("Link_Water")) {
                        drawable = ContextHelper.getDrawable2(this.context, R.drawable.lw_white);
                        if (key.label == null) {
                            drawable = ContextHelper.getDrawable2(this.context, R.drawable.lw_backspace);
                            if (key.codes[0] == 10) {
                                drawable = ContextHelper.getDrawable2(this.context, R.drawable.lw_enter);
                            }
                        } else if (!key.label.equals("ABC") && !key.label.equals(",") && !key.label.equals("1/2") && !key.label.equals("2/2") && !key.label.equals(".") && !key.label.equals("123") && !key.label.equals("Next") && !key.label.equals("Go") && !key.label.equals("Send") && !key.label.equals("Done") && !key.label.equals(".com") && !key.label.equals(this.context.getResources().getString(R.string.preferences))) {
                            if (key.modifier && key.label.equals("-")) {
                                drawable = ContextHelper.getDrawable2(this.context, R.drawable.lw_backspace);
                            }
                        } else {
                            drawable = ContextHelper.getDrawable2(this.context, R.drawable.lw_backspace);
                        }
                    } else if (this.themeSettings.GetThemeName().equals("Gunmetal")) {
                        drawable = ContextHelper.getDrawable2(this.context, R.drawable.gm_dark_gray);
                        if (key.label == null) {
                            drawable = ContextHelper.getDrawable2(this.context, R.drawable.gm_backspace);
                            if (key.codes[0] == 10) {
                                drawable = ContextHelper.getDrawable2(this.context, R.drawable.gm_enter);
                            }
                        } else if (!key.label.equals("ABC") && !key.label.equals(",") && !key.label.equals("1/2") && !key.label.equals("2/2") && !key.label.equals(".") && !key.label.equals("123") && !key.label.equals("Next") && !key.label.equals("Go") && !key.label.equals("Send") && !key.label.equals("Done") && !key.label.equals(".com") && !key.label.equals(this.context.getResources().getString(R.string.preferences))) {
                            if (key.modifier && key.label.equals("-")) {
                                drawable = ContextHelper.getDrawable2(this.context, R.drawable.gm_backspace);
                            }
                        } else {
                            drawable = ContextHelper.getDrawable2(this.context, R.drawable.gm_backspace);
                        }
                    } else if (this.themeSettings.GetThemeName().equals("Studio")) {
                        drawable = ContextHelper.getDrawable2(this.context, R.drawable.st_dark_gray);
                        if (key.label == null) {
                            drawable = ContextHelper.getDrawable2(this.context, R.drawable.st_backspace);
                            if (key.codes[0] == 10) {
                                drawable = ContextHelper.getDrawable2(this.context, R.drawable.st_enter);
                            }
                        } else if (!key.label.equals("ABC") && !key.label.equals(",") && !key.label.equals("1/2") && !key.label.equals("2/2") && !key.label.equals(".") && !key.label.equals("123") && !key.label.equals("Next") && !key.label.equals("Go") && !key.label.equals("Send") && !key.label.equals("Done") && !key.label.equals(".com") && !key.label.equals(this.context.getResources().getString(R.string.preferences))) {
                            if (key.modifier && key.label.equals("-")) {
                                drawable = ContextHelper.getDrawable2(this.context, R.drawable.st_backspace);
                            }
                        } else {
                            drawable = ContextHelper.getDrawable2(this.context, R.drawable.st_backspace);
                        }
                    } else if (this.themeSettings.GetThemeName().equals("Chambray")) {
                        drawable = ContextHelper.getDrawable2(this.context, R.drawable.ch_dark_gray);
                        if (key.label == null) {
                            drawable = ContextHelper.getDrawable2(this.context, R.drawable.ch_backspace);
                            if (key.codes[0] == 10) {
                                drawable = ContextHelper.getDrawable2(this.context, R.drawable.ch_enter);
                            }
                        } else if (!key.label.equals("ABC") && !key.label.equals(",") && !key.label.equals("1/2") && !key.label.equals("2/2") && !key.label.equals(".") && !key.label.equals("123") && !key.label.equals("Next") && !key.label.equals("Go") && !key.label.equals("Send") && !key.label.equals("Done") && !key.label.equals(".com") && !key.label.equals(this.context.getResources().getString(R.string.preferences))) {
                            if (key.modifier && key.label.equals("-")) {
                                drawable = ContextHelper.getDrawable2(this.context, R.drawable.ch_backspace);
                            }
                        } else {
                            drawable = ContextHelper.getDrawable2(this.context, R.drawable.ch_backspace);
                        }
                    } else if (this.themeSettings.GetThemeName().equals("Finlandia")) {
                        Drawable defaultDrawable = ContextHelper.getDrawable2(this.context, R.drawable.fi_dark_gray);
                        if (key.label == null) {
                            drawable = ContextHelper.getDrawable2(this.context, R.drawable.fi_backspace);
                            if (key.codes[0] == 10) {
                                drawable = ContextHelper.getDrawable2(this.context, R.drawable.fi_enter);
                            }
                        } else if (!key.label.equals("ABC") && !key.label.equals(",") && !key.label.equals("1/2") && !key.label.equals("2/2") && !key.label.equals(".") && !key.label.equals("123") && !key.label.equals("Next") && !key.label.equals("Go") && !key.label.equals("Send") && !key.label.equals("Done") && !key.label.equals(".com") && !key.label.equals(this.context.getResources().getString(R.string.preferences))) {
                            drawable = key.modifier && key.label.equals("-") ? ContextHelper.getDrawable2(this.context, R.drawable.fi_backspace) : defaultDrawable;
                        } else {
                            drawable = ContextHelper.getDrawable2(this.context, R.drawable.fi_backspace);
                        }
                    }
                } else if (this.themeSettings.GetSelectedThemeType().equals("custom_theme")) {
                    drawable = ContextHelper.getDrawable2(this.context, R.drawable.ct_white);
                    if (key.label == null) {
                        drawable = ContextHelper.getDrawable2(this.context, R.drawable.ct_backspace);
                        if (key.codes[0] == 10) {
                            drawable = ContextHelper.getDrawable2(this.context, R.drawable.ct_backspace);
                        }
                    } else if (key.label.equals("ABC") || key.label.equals(",") || key.label.equals("1/2") || key.label.equals("2/2") || key.label.equals(".") || key.label.equals("123") || key.label.equals("Next") || key.label.equals("Go") || key.label.equals("Send") || key.label.equals("Done") || key.label.equals(".com") || key.label.equals(this.context.getResources().getString(R.string.preferences))) {
                        drawable = ContextHelper.getDrawable2(this.context, R.drawable.ct_backspace);
                    }
                }
            } else {
                if (key.modifier) {
                    drawable = ContextHelper.getDrawable2(this.context, R.drawable.key_background_3_b_n);
                } else {
                    drawable = ContextHelper.getDrawable2(this.context, R.drawable.key_background_3_b_y);
                }
            }
            // The label and icon code below draws through this field rather than through the
            // parameter directly.
            this.canvas = canvas;
            // If no branch has assigned a drawable yet (for example an unknown theme type on the
            // first key), drawable is null. The resulting exception is caught and logged, so that
            // key gets no background but its label or icon is still drawn.
            try {
                // Bounds cover the key's rectangle. For example, a key at x=10, y=20 with width
                // 100 and height 50 gets (10, 20, 110, 70).
                drawable.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);

                drawable.draw(this.canvas);
            } catch (Exception e) {
                e.printStackTrace();
                Log.w("msg", "drawable.setBounds " + e.getMessage());
            }
            CharSequence label = key.label;
            // A label is uppercased only when the keyboard is shifted, the label is shorter than 3
            // characters and its first character is lowercase. So "a" becomes "A" and "ab" becomes
            // "AB", while "abc" (length 3) and "Go" (first character uppercase) are kept as they
            // are. A null label gives null, and that case is handled by the icon branch.
            String labelText = label == null ? null : getKeyboard().isShifted() && label != null && label.length() < 3 && Character.isLowerCase(label.charAt(0)) ? label.toString().toUpperCase() : label.toString();
            if (key.label != null) {
                // A label longer than one character on a key with a single code is drawn here at
                // the ABC size; any other label is drawn below at the regular size.
                if (labelText.length() > 1 && key.codes.length < 2) {
                    paint.setTextSize(longLabelTextSize);
                    paint.setTypeface(this.typeface);
                    // A one-pixel shadow is applied only around drawText and then cleared, so the
                    // paint holds no shadow layer between labels.
                    paint.setShadowLayer(1.0f, 0.0f, 0.0f, Color.parseColor("#d0d0d0"));
                    // With Align.CENTER the x value is the horizontal centre of the key, and y is
                    // the text baseline placed 10 px below the vertical centre. For example, a key
                    // at x=0, y=0 with width 100 and height 60 draws at (50, 40). Integer division
                    // drops the half pixel, so width 101 also gives 50.
                    this.canvas.drawText(labelText, (key.width / 2) + key.x, key.y + (key.height / 2) + 10, paint);
                    paint.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
                } else {
                    paint.setTextSize(labelTextSize);
                    paint.setTypeface(this.typeface);
                    paint.setShadowLayer(1.0f, 0.0f, 0.0f, Color.parseColor("#d0d0d0"));
                    if (this.canvas != null) {
                        this.canvas.drawText(labelText, (key.width / 2) + key.x, key.y + (key.height / 2) + 10, paint);
                    }
                    paint.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
                }
            } else {
                // A key without a label is expected to have an icon. If key.icon is null, the
                // exception is caught and printed and nothing is drawn for that key.
                try {
                    // Centres the icon at its intrinsic size. For example, a 40 px wide icon in a
                    // key at x=0 with width 100 gets left 30 and right 70. An icon larger than the
                    // key gets negative offsets and spreads past both edges by equal amounts.
                    key.icon.setBounds(key.x + (key.width - key.icon.getIntrinsicWidth()) / 2,
                            key.y + (key.height - key.icon.getIntrinsicHeight()) / 2,
                            key.x + (key.width - key.icon.getIntrinsicWidth()) / 2 + key.icon.getIntrinsicWidth(),
                            key.y + (key.height - key.icon.getIntrinsicHeight()) / 2 + key.icon.getIntrinsicHeight());
                    // For code 32 the centred bounds are replaced: the icon is stretched to the
                    // key's width minus 25 px on each side and to its height minus 10 px at the
                    // bottom. For example, a key at x=0, y=0 with width 300 and height 60 gives
                    // (25, 0, 275, 50).
                    if (key.codes[0] == 32) {

                        key.icon.setBounds(key.x + 25, key.y, (key.x + key.width) - 25, (key.y + key.height) - 10);
                    }
                    // The colour filter is set on key.icon itself, so it stays on that drawable
                    // after this draw until the next filter replaces it. Without borders, every
                    // icon takes the foreground colour.
                    if (!this.themeSettings.GetBorderShow().equals("show")) {

                        key.icon.setColorFilter(Color.parseColor(foregroundColor), PorterDuff.Mode.SRC_ATOP);
                    } else if (this.themeSettings.GetSelectedThemeType().equals("theme")) {
                        // Code 10 keys sit on a theme's enter background, so under named themes
                        // they get a fixed tint instead of the foreground colour. Night_Rider is
                        // the exception and keeps the foreground colour for them. Under
                        // "custom_theme" every icon takes the foreground colour, and under any
                        // other type string the icon's existing filter is left unchanged.
                        if (key.codes[0] != 10) {

                            key.icon.setColorFilter(Color.parseColor(foregroundColor), PorterDuff.Mode.SRC_ATOP);
                        } else if (this.themeSettings.GetThemeName().equals("Night_Rider")) {

                            key.icon.setColorFilter(Color.parseColor(foregroundColor), PorterDuff.Mode.SRC_ATOP);
                        } else if (this.themeSettings.GetThemeName().equals("Oxford_Blue")) {

                            key.icon.setColorFilter(Color.parseColor("#282C2D"), PorterDuff.Mode.SRC_ATOP);
                        } else if (this.themeSettings.GetThemeName().equals("Link_Water")) {

                            key.icon.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
                        } else {
                            key.icon.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
                        }
                    } else if (this.themeSettings.GetSelectedThemeType().equals("custom_theme")) {

                        key.icon.setColorFilter(Color.parseColor(foregroundColor), PorterDuff.Mode.SRC_ATOP);
                    }

                    // Drawn only after its bounds and colour filter have been set above, so the
                    // icon uses this pass's size and tint.
                    key.icon.draw(this.canvas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
