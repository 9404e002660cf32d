/*
 * Counts the bytes passed on to the wrapped sink. Each write forwards the data, adds byteCount to
 * a running total and, when the owning ProgressRequestBody has a handler, sends message 1 with a
 * Progress of bytes written and content length.
 */
package unnamed;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

/**
 * Forwarding sink that reports the number of bytes written
 */
final class ProgressSink extends ForwardingSink {

    long bytesWritten = 0L;
    long contentLength = 0L;
    final ProgressRequestBody requestBody;

    ProgressSink(ProgressRequestBody requestBody, Sink sink) {
        super(sink);
        this.requestBody = requestBody;
    }

    @Override
    final public void write(Buffer source, long byteCount) throws IOException {
        // Data is forwarded before counting, so a write that throws is not counted.
        super.write(source, byteCount);

        // The length is fetched on the first write and cached. A delegate that reports 0 is asked
        // again on every write.
        if (this.contentLength == 0L) {
            this.contentLength = requestBody.delegate.contentLength();
        }

        bytesWritten += byteCount;
        if (requestBody.progressHandler != null)
            requestBody.progressHandler.obtainMessage(1, new Progress(bytesWritten, contentLength)).sendToTarget();
    }
}
