/*
 * Replacement for the networking library's parsed response (not served by any registry): the
 * result, or the error; okHttpResponse keeps the raw OkHttp response.
 */
package unnamed;

import okhttp3.Response;

public class NetworkResponse<T> {
    public final T result;
    public final NetworkError error;
    public Response okHttpResponse;

    private NetworkResponse(T result, NetworkError error) {
        this.result = result;
        this.error = error;
    }

    public static <T> NetworkResponse<T> success(T result) {
        return new NetworkResponse<>(result, null);
    }

    public static <T> NetworkResponse<T> failed(NetworkError error) {
        return new NetworkResponse<>(null, error);
    }

    /** True when the response carries a result. */
    public boolean isSuccess() {
        return error == null;
    }
}
