/*
 * Replacement for the networking library's upload progress handler (not served by any
 * registry): the download progress handler, for an upload listener.
 */
package unnamed;

public final class UploadProgressHandler extends DownloadProgressHandler {

    public UploadProgressHandler(UploadProgressListener listener) {
        super(listener == null ? null : listener::onProgress);
    }
}
