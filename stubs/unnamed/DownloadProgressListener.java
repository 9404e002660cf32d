/*
 * Replacement for the networking library's download progress listener (not served by any
 * registry).
 */
package unnamed;

public interface DownloadProgressListener {
    void onProgress(long bytesDownloaded, long totalBytes);
}
