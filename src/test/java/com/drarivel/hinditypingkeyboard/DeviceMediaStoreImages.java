package com.drarivel.hinditypingkeyboard;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * MediaStore.Images.Media as a device has it: getBitmap decodes the picture behind the URI, where
 * Robolectric's own shadow answers every URI with the same blank 100x100 bitmap. Named in
 * robolectric.properties, so the tests and the start command share it.
 */
@Implements(MediaStore.Images.Media.class)
public class DeviceMediaStoreImages {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        try (InputStream stream = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(stream);
        }
    }
}
