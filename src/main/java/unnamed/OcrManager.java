package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the text of a picture: loadImage decodes it and runs textRecognizer on it off the UI
 * thread, then hands one string per text block to callback on the main thread. The caller sets
 * callback after loadImage returns, which is before that delivery.
 */
public final class OcrManager {
    public static OcrManager instance;
    public Context context;
    public TextRecognizer textRecognizer;
    public OcrResultCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public OcrManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public OcrManager loadImage(Uri uri) {
        TextRecognizer recognizer = textRecognizer;
        new Thread(() -> {
            List<String> blocks = new ArrayList<>();
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    SparseArray<TextBlock> items = recognizer.detect(new Frame.Builder().setBitmap(bitmap).build());
                    for (int i = 0; i < items.size(); i++) {
                        blocks.add(items.valueAt(i).getValue());
                    }
                }
            } catch (Exception ignored) {
            }
            mainHandler.post(() -> {
                if (callback != null) {
                    callback.onGetExtractText(blocks);
                }
            });
        }).start();
        return this;
    }
}
