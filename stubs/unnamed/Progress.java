/*
 * Replacement for the networking library's progress value (not served by any registry): bytes
 * done, of the total.
 */
package unnamed;

public final class Progress {
    public final long currentBytes;
    public final long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
