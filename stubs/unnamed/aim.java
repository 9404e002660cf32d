/*
 * Replacement for the networking library's download progress listener (not served by any
 * registry).
 */
package unnamed;

public interface aim {
    void onProgress(long bytesDownloaded, long totalBytes);
}
