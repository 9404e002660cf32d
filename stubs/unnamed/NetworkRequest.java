/*
 * Replacement for the networking library's request (not served by any registry). requestType is
 * 0 for a simple request, 1 for a download and 2 for an upload. DownloadBuilder builds a
 * download.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Response;

public class NetworkRequest<T> {
    public final String url;
    public final String dirPath;
    public final String fileName;
    public final Object tag;
    public Priority priority;
    public int requestType;
    public int sequenceNumber;
    public ResponseType responseType;
    public boolean cancelled;
    public boolean delivered;
    public boolean running;
    public DownloadProgressListener downloadProgressListener;
    public DownloadListener downloadListener;
    public Executor executor;

    public NetworkRequest(DownloadBuilder<T> builder) {
        url = builder.url;
        dirPath = builder.dirPath;
        fileName = builder.fileName;
        tag = builder.tag;
        priority = builder.priority;
        requestType = 1;
    }

    /** Reads a response body as the result. */
    @SuppressWarnings("unchecked")
    public NetworkResponse<T> parseResponse(Response response) {
        try {
            return NetworkResponse.success((T) response.body().string());
        } catch (IOException e) {
            return NetworkResponse.failed(BitmapResponses.withParseError(new NetworkError(e)));
        }
    }

    /** Hands a parsed result over; the request is then done. */
    public void deliverResponse(NetworkResponse<T> result) {
        delivered = true;
        finish();
    }

    /** Hands the raw response over; the request is then done. */
    public void deliverOkHttpResponse(Response response) {
        delivered = true;
        finish();
    }

    /** Reads a failed response's body into the error. */
    public NetworkError parseNetworkError(NetworkError error) {
        try {
            if (error.response != null && error.response.body() != null) {
                error.body = error.response.body().string();
            }
        } catch (IOException ignored) {
        }
        return error;
    }

    /** Hands an error to the download listener. */
    public void deliverError(NetworkError error) {
        if (downloadListener != null) {
            downloadListener.onError(error);
        }
    }

    /** The request is finished: it leaves the queue. */
    public void finish() {
        running = false;
        NetworkRequestQueue.getInstance().finish(this);
    }

    public static class DownloadBuilder<T> {
        final String url;
        final String dirPath;
        final String fileName;
        public Priority priority = Priority.MEDIUM;
        public Object tag;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }
    }
}
