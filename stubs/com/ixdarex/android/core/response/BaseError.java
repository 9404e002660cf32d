/*
 * Replacement for the GIF API client library's error type: what a failed call reports.
 */
package com.ixdarex.android.core.response;

public class BaseError {
    public final String message;

    public BaseError() {
        this(null);
    }

    public BaseError(String message) {
        this.message = message;
    }
}
