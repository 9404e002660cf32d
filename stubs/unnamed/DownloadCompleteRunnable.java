/*
 * Replacement for the networking library's completion of a download (not served by any
 * registry): tells the download listener and finishes the request.
 */
package unnamed;

public class DownloadCompleteRunnable implements Runnable {
    final NetworkRequest<?> request;

    public DownloadCompleteRunnable(NetworkRequest<?> request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.downloadListener.onDownloadComplete();
        request.finish();
    }
}
