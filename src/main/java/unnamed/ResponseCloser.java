package unnamed;

import okhttp3.Response;

/**
 * Utility class to close the response body source
 */
public final class ResponseCloser {

    public static void closeResponse(Response response, final NetworkRequest request) {
        // Bodies of ResponseType.d requests are left open. Exceptions from close are ignored.
        if (request.responseType != ResponseType.d && response != null && response.body() != null && response.body().source() != null) {
            try {
                response.body().source().close();
            } catch (Exception ignore) {

            }
        }
    }
}
