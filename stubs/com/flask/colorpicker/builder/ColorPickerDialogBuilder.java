/*
 * Replacement for the colour-picker library's dialog builder (not served by any registry): a
 * dialog of colour swatches (density hues, each light, full and dark) and, when asked for, a hex
 * field. Tapping a swatch or entering a hex colour selects it; the positive button hands the
 * selected colour to its listener.
 */
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {
    private final AlertDialog.Builder builder;
    private final Context context;
    private int selectedColor;
    private int density = 8;
    private boolean showColorEdit;
    private int colorEditTextColor = Color.BLACK;
    private OnColorSelectedListener selectedListener;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        selectedColor = color;
        return this;
    }

    /**
     * The wheel type is ignored, and build() lays out a grid of swatches, unlike the library,
     * which draws a colour wheel of the given type.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = Math.max(2, density);
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        selectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, ColorPickerClickListener listener) {
        builder.setPositiveButton(text, (dialog, which) -> listener.onClick(dialog, selectedColor, new Integer[]{selectedColor}));
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public ColorPickerDialogBuilder showColorEdit(boolean show) {
        showColorEdit = show;
        return this;
    }

    public ColorPickerDialogBuilder setColorEditTextColor(int color) {
        colorEditTextColor = color;
        return this;
    }

    public AlertDialog build() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        EditText hex = new EditText(context);
        GridLayout swatches = new GridLayout(context);
        swatches.setColumnCount(density);
        float[][] shades = {{1f, 0.45f}, {1f, 1f}, {0.55f, 1f}};
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        for (float[] shade : shades) {
            for (int i = 0; i < density; i++) {
                int color = Color.HSVToColor(new float[]{360f * i / density, shade[1], shade[0]});
                View swatch = new View(context);
                swatch.setBackgroundColor(color);
                swatch.setOnClickListener(v -> {
                    select(color);
                    hex.setText(String.format("#%06X", color & 0xFFFFFF));
                });
                swatches.addView(swatch, new GridLayout.LayoutParams(new android.view.ViewGroup.LayoutParams(size, size)));
            }
        }
        content.addView(swatches);
        if (showColorEdit) {
            hex.setTextColor(colorEditTextColor);
            hex.setText(String.format("#%06X", selectedColor & 0xFFFFFF));
            hex.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        select(Color.parseColor(s.toString()));
                    } catch (IllegalArgumentException ignored) {
                    }
                }
            });
            content.addView(hex);
        }
        builder.setView(content);
        return builder.create();
    }

    private void select(int color) {
        selectedColor = color;
        if (selectedListener != null) {
            selectedListener.onColorSelected(color);
        }
    }
}
