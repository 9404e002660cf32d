/*
 * Replacement for the networking library's completion of a download on the main thread (not
 * served by any registry): the same as DownloadCompleteRunnable.
 */
package unnamed;

public final class MainThreadDownloadCompleteRunnable extends DownloadCompleteRunnable {

    public MainThreadDownloadCompleteRunnable(NetworkRequest<?> request) {
        super(request);
    }
}
