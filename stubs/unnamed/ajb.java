/*
 * Replacement for the networking library's download progress handler (not served by any
 * registry): hands each progress message (what 1) to the listener on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ajb extends Handler {
    private final aim listener;

    public ajb(aim listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && listener != null) {
            ajj progress = (ajj) msg.obj;
            listener.onProgress(progress.a, progress.b);
        }
    }
}
