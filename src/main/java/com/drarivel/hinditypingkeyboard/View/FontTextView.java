/*
 * Every constructor sets a font asset as the typeface, so the view looks the same whether it is
 * built in code or inflated from XML.
 */
package com.drarivel.hinditypingkeyboard.View;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView drawn in the app's font from its assets.
 */
public class FontTextView extends TextView {
    public static final String FONT = "fonts/TitilliumWeb-Regular.ttf";

    public FontTextView(Context context) {
        super(context);
        setFont(context);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont(context);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont(context);
    }

    private void setFont(Context context) {
        // In a layout editor's edit mode the asset is not loaded and the default typeface shows.
        if (!isInEditMode()) {
            setTypeface(Typeface.createFromAsset(context.getAssets(), FONT));
        }
    }
}
