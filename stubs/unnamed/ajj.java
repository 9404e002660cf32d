/*
 * Replacement for the networking library's progress value (not served by any registry): bytes
 * done, of the total.
 */
package unnamed;

public final class ajj {
    public final long a;
    public final long b;

    public ajj(long currentBytes, long totalBytes) {
        a = currentBytes;
        b = totalBytes;
    }
}
