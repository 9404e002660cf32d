/*
 * Replacement for the networking library's upload progress handler (not served by any
 * registry): the download progress handler (ajb), for an upload listener.
 */
package unnamed;

public final class ajg extends ajb {

    public ajg(aiy listener) {
        super(listener == null ? null : listener::onProgress);
    }
}
