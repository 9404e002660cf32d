package unnamed;

/**
 * Forwarding source that reports the number of bytes read
 */
final class ProgressSource extends cut {

    long bytesRead;
    final ProgressResponseBody responseBody;

    ProgressSource(ProgressResponseBody responseBody, cve source) {
        super(source);
        this.responseBody = responseBody;
    }

    @Override
    final public long a(cuo sink, long byteCount) {
        final long read = super.a(sink, byteCount);
        // A result of -1 marks end of stream and adds nothing. A message is still sent for that
        // final read.
        bytesRead += read != -1L ? read : 0;

        if (responseBody.progressHandler != null)
            responseBody.progressHandler.obtainMessage(1, new ajj(bytesRead, responseBody.delegate.b())).sendToTarget();
        return read;
    }
}
