/*
 * Replacement for the networking library's upload progress listener (not served by any registry).
 */
package unnamed;

public interface UploadProgressListener {
    void onProgress(long bytesUploaded, long totalBytes);
}
