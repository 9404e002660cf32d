/*
 * Replacement for the networking library's download listener (not served by any registry).
 */
package unnamed;

public interface ail {
    void onDownloadComplete();

    void onError(aif error);
}
