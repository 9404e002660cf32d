/*
 * Replacement for the networking library's parsed response (not served by any registry): the
 * result, or the error b; c keeps the raw OkHttp response.
 */
package unnamed;

import okhttp3.Response;

public class ahu<T> {
    public final T result;
    public final aif b;
    public Response c;

    private ahu(T result, aif error) {
        this.result = result;
        this.b = error;
    }

    public static <T> ahu<T> a(T result) {
        return new ahu<>(result, null);
    }

    public static <T> ahu<T> a(aif error) {
        return new ahu<>(null, error);
    }

    /** True when the response carries a result. */
    public boolean a() {
        return b == null;
    }
}
