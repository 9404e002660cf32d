package unnamed;

/**
 * Wrapper over request body to keep track of how many bytes are written
 */
final public class ProgressRequestBody extends csd {
    final csd delegate;
    ajg progressHandler;
    private cup bufferedSink;
    /**
     * Unlike ProgressResponseBody, the handler is created even when listener is null.
     */
    public ProgressRequestBody(csd delegate, aiy listener) {
        this.delegate = delegate;
        this.progressHandler = new ajg(listener);
    }

    @Override
    final public crx a() {
        return delegate.a();
    }

    @Override
    final public long b() {
        return delegate.b();
    }

    @Override
    final public void a(cup sink) {
        // The counting wrapper is built on the first call only and reused afterwards.
        if (bufferedSink == null) {
            bufferedSink = cux.a(new ProgressSink(this, sink));
        }

        delegate.a(bufferedSink);
        // Flushing passes on bytes still held by the wrapper before this returns.
        bufferedSink.flush();
    }

}
