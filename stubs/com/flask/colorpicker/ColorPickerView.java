/*
 * Replacement for the colour-picker library's view (not served by any registry): only the wheel
 * types that its builder takes.
 */
package com.flask.colorpicker;

public class ColorPickerView {
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }
}
