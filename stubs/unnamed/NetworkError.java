/*
 * Replacement for the networking library's error (not served by any registry): errorCode is
 * the HTTP status of a server error, 0 otherwise, and errorDetail the kind of error; body is what the
 * server answered with the error.
 */
package unnamed;

import okhttp3.Response;

public class NetworkError extends Exception {
    public int errorCode;
    public String errorDetail;
    public Response response;
    public String body;

    public NetworkError() {
    }

    public NetworkError(Response response) {
        this.response = response;
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }
}
