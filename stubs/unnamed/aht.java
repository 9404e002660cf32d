/*
 * Replacement for the networking library's request (not served by any registry). Fields keep the
 * library's letters: b priority, c kind (0 simple, 1 download, 2 upload), d sequence number,
 * e response type, j cancelled, k delivered, l running, n download progress listener,
 * o download listener, r executor for completion. aht.a is its download builder.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Response;

public class aht<T> {
    public final String url;
    public final String dirPath;
    public final String fileName;
    public final Object tag;
    public ahx b;
    public int c;
    public int d;
    public ahy e;
    public boolean j;
    public boolean k;
    public boolean l;
    public aim n;
    public ail o;
    public Executor r;

    public aht(a<T> builder) {
        url = builder.url;
        dirPath = builder.dirPath;
        fileName = builder.fileName;
        tag = builder.c;
        b = builder.a;
        c = 1;
    }

    /** Reads a response body as the result. */
    @SuppressWarnings("unchecked")
    public ahu<T> a(Response response) {
        try {
            return ahu.a((T) response.body().string());
        } catch (IOException e) {
            return ahu.a(BitmapResponses.withParseError(new aif(e)));
        }
    }

    /** Hands a parsed result over; the request is then done. */
    public void a(ahu<T> result) {
        k = true;
        c();
    }

    /** Hands the raw response over; the request is then done. */
    public void b(Response response) {
        k = true;
        c();
    }

    /** Reads a failed response's body into the error. */
    public aif a(aif error) {
        try {
            if (error.response != null && error.response.body() != null) {
                error.body = error.response.body().string();
            }
        } catch (IOException ignored) {
        }
        return error;
    }

    /** Hands an error to the download listener. */
    public void b(aif error) {
        if (o != null) {
            o.onError(error);
        }
    }

    /** The request is finished: it leaves the queue. */
    public void c() {
        l = false;
        aja.b().finish(this);
    }

    public static class a<T> {
        final String url;
        final String dirPath;
        final String fileName;
        public ahx a = ahx.MEDIUM;
        public Object c;

        public a(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }
    }
}
