/*
 * Stand-in for the on-device OCR (not rebuilt): it recognises nothing by itself. A run puts the
 * text that an OCR engine would read, one string per block, in view with setTextInView; every
 * frame or picture then yields those blocks.
 */
package com.google.android.gms.vision.text;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

public class TextRecognizer extends Detector<TextBlock> {
    private static String[] textInView = new String[0];

    public static void setTextInView(String... blocks) {
        textInView = blocks;
    }

    @Override
    public SparseArray<TextBlock> detect(Frame frame) {
        SparseArray<TextBlock> blocks = new SparseArray<>();
        for (int i = 0; i < textInView.length; i++) {
            blocks.put(i, new TextBlock(textInView[i]));
        }
        return blocks;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public TextRecognizer build() {
            return new TextRecognizer();
        }
    }
}
