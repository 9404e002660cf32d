/*
 * Wraps a ResponseBody so that reading it reports download progress. source() wraps the delegate's
 * source in a ProgressSource once and returns that same buffered source afterwards. ProgressSource
 * reads progressHandler and delegate from this object to post byte counts. Without a listener the
 * handler stays null and reads are counted but not reported.
 */
package unnamed;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

final public class ProgressResponseBody extends ResponseBody {
    final ResponseBody delegate;
    DownloadProgressHandler progressHandler;
    private BufferedSource bufferedSource;
    public ProgressResponseBody(ResponseBody delegate, DownloadProgressListener listener) {
        this.delegate = delegate;

        if (listener != null)
            this.progressHandler = new DownloadProgressHandler(listener);
    }

    @Override
    final public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    final public long contentLength() {
        return delegate.contentLength();
    }

    @Override
    final public BufferedSource source() {
        // The wrapper is cached because each ProgressSource keeps its own bytesRead, so a second
        // wrapper would restart the count at zero.
        if (bufferedSource == null) {
            final BufferedSource bufferedSource = delegate.source();
            this.bufferedSource = Okio.buffer(new ProgressSource(this, bufferedSource));
        }

        return bufferedSource;
    }
}
