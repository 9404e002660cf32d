/*
 * Replacement for the networking library's download listener (not served by any registry).
 */
package unnamed;

public interface DownloadListener {
    void onDownloadComplete();

    void onError(NetworkError error);
}
