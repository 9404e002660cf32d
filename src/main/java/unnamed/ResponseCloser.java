package unnamed;

/**
 * Utility class to close the response body source
 */
public final class ResponseCloser {

    public static void closeResponse(cse response, final aht request) {
        // Bodies of ahy.d requests are left open. Exceptions from close are ignored.
        if (request.e != ahy.d && response != null && response.g != null && response.g.c() != null) {
            try {
                response.g.c().close();
            } catch (Exception ignore) {

            }
        }
    }
}
