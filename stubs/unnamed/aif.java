/*
 * Replacement for the networking library's error (not served by any registry): b is the error
 * code (the HTTP status of a server error, 0 otherwise), c the kind of error; body is what the
 * server answered with the error.
 */
package unnamed;

import okhttp3.Response;

public class aif extends Exception {
    public int b;
    public String c;
    public Response response;
    public String body;

    public aif() {
    }

    public aif(Response response) {
        this.response = response;
    }

    public aif(Throwable cause) {
        super(cause);
    }
}
