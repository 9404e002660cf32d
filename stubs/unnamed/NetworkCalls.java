/*
 * Replacement for the networking library's HTTP layer (not served by any registry): it performs
 * requests with OkHttp. A download goes through ProgressResponseBody, reporting its progress, into
 * the request's folder and file.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Runs requests synchronously on one shared OkHttp client, saving a download to the request's
 * folder and file when its status is below 400.
 */
public final class NetworkCalls {
    private static OkHttpClient client;

    static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public static Response performSimpleRequest(NetworkRequest<?> request) throws IOException {
        return client().newCall(new Request.Builder().url(request.url).build()).execute();
    }

    public static Response performDownloadRequest(NetworkRequest<?> request) throws IOException {
        OkHttpClient downloads = client().newBuilder()
                .addNetworkInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    return response.newBuilder().body(new ProgressResponseBody(response.body(), request.downloadProgressListener)).build();
                })
                .build();
        Response response = downloads.newCall(new Request.Builder().url(request.url).build()).execute();
        if (response.code() < 400) {
            File dir = new File(request.dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            try (BufferedSink sink = Okio.buffer(Okio.sink(new File(dir, request.fileName)))) {
                sink.writeAll(response.body().source());
            }
        }
        return response;
    }

    public static Response performUploadRequest(NetworkRequest<?> request) throws IOException {
        // Sends an empty form; the library sends the request's parts.
        return client().newCall(new Request.Builder().url(request.url).post(new FormBody.Builder().build()).build()).execute();
    }
}
