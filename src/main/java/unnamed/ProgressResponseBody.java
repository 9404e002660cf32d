package unnamed;

final public class ProgressResponseBody extends csf {
    final csf delegate;
    ajb progressHandler;
    private cuq bufferedSource;
    public ProgressResponseBody(csf delegate, aim listener) {
        this.delegate = delegate;

        // With a null listener no handler exists, so ProgressSource sends no messages.
        if (listener != null)
            this.progressHandler = new ajb(listener);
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
    final public cuq c() {
        // The source is wrapped once, so repeated calls share one source and one running count.
        if (bufferedSource == null) {
            final cuq bufferedSource = delegate.c();
            this.bufferedSource = cux.a(new ProgressSource(this, bufferedSource));
        }

        return bufferedSource;
    }
}
