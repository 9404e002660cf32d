/*
 * Replacement for the colour-picker library's selection listener (not served by any registry).
 */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
