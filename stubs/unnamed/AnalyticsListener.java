/*
 * Replacement for the networking library's analytics listener (not served by any registry): the
 * listener type that the progress notification takes.
 */
package unnamed;

public interface AnalyticsListener {
}
