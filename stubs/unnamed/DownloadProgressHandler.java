/*
 * Replacement for the networking library's download progress handler (not served by any
 * registry): hands each progress message (what 1) to the listener on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class DownloadProgressHandler extends Handler {
    private final DownloadProgressListener listener;

    public DownloadProgressHandler(DownloadProgressListener listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && listener != null) {
            Progress progress = (Progress) msg.obj;
            listener.onProgress(progress.currentBytes, progress.totalBytes);
        }
    }
}
