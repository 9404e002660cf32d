/*
 * Stand-in for the on-device vision SDK's block of text (not rebuilt).
 */
package com.google.android.gms.vision.text;

public class TextBlock {
    private final String value;

    public TextBlock(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
