/*
 * Replacement for the image-cropping library's crop screen (not served by any registry), also
 * the crop step of CropImage: it decodes the source image, scales it down to fit the maximum size (keeping its proportions),
 * writes it as a JPEG to the destination and returns the destination, or the error.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Uri source = request.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            crop(this, source, destination, request.getIntExtra(UCrop.EXTRA_MAX_WIDTH, 0),
                    request.getIntExtra(UCrop.EXTRA_MAX_HEIGHT, 0), request.getIntExtra(UCrop.EXTRA_QUALITY, 90));
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        } catch (IOException | RuntimeException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    /**
     * The crop step: the source image, scaled down within maxWidth by maxHeight (0 for no limit),
     * is written as a JPEG to the destination.
     */
    public static void crop(Context context, Uri source, Uri destination, int maxWidth, int maxHeight, int quality)
            throws IOException {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("Cannot read the image " + source);
        }
        bitmap = scaleWithin(bitmap, maxWidth, maxHeight);
        try (OutputStream out = open(context, destination)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
    }

    /** A destination without a scheme is a file path. */
    private static OutputStream open(Context context, Uri destination) throws IOException {
        if (destination.getScheme() == null || "file".equals(destination.getScheme())) {
            File file = new File(destination.getPath());
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            return new java.io.FileOutputStream(file);
        }
        return context.getContentResolver().openOutputStream(destination);
    }

    static Bitmap scaleWithin(Bitmap bitmap, int maxWidth, int maxHeight) {
        float scale = 1f;
        if (maxWidth > 0) {
            scale = Math.min(scale, (float) maxWidth / bitmap.getWidth());
        }
        if (maxHeight > 0) {
            scale = Math.min(scale, (float) maxHeight / bitmap.getHeight());
        }
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
