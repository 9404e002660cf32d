/*
 * Counts the bytes read from the wrapped source. Each read forwards the call, adds the count to
 * bytesRead and, when the owning ProgressResponseBody has a handler, sends message 1 with the
 * total and the delegate's content length.
 */
package unnamed;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

/**
 * Forwarding source that reports the number of bytes read
 */
final class ProgressSource extends ForwardingSource {

    long bytesRead;
    final ProgressResponseBody responseBody;

    ProgressSource(ProgressResponseBody responseBody, Source source) {
        super(source);
        this.responseBody = responseBody;
    }

    @Override
    final public long read(Buffer sink, long byteCount) throws IOException {
        final long read = super.read(sink, byteCount);
        // At end of stream read returns -1, which adds 0. The final total is therefore still
        // posted once more.
        bytesRead += read != -1L ? read : 0;

        if (responseBody.progressHandler != null)
            responseBody.progressHandler.obtainMessage(1, new Progress(bytesRead, responseBody.delegate.contentLength())).sendToTarget();
        return read;
    }
}
