package unnamed;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;

/**
 * Wrapper over request body to keep track of how many bytes are written
 */
final public class ProgressRequestBody extends RequestBody {
    final RequestBody delegate;
    UploadProgressHandler progressHandler;
    private BufferedSink bufferedSink;
    /**
     * Unlike ProgressResponseBody, the handler is created even when listener is null.
     */
    public ProgressRequestBody(RequestBody delegate, UploadProgressListener listener) {
        this.delegate = delegate;
        this.progressHandler = new UploadProgressHandler(listener);
    }

    @Override
    final public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    final public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    final public void writeTo(BufferedSink sink) throws IOException {
        // The counting wrapper is built on each call, around the sink of that call.
        bufferedSink = Okio.buffer(new ProgressSink(this, sink));

        delegate.writeTo(bufferedSink);
        // Flushing passes on bytes still held by the wrapper before this returns.
        bufferedSink.flush();
    }

}
