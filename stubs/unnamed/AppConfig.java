/*
 * Stand-in for the remote-config SDK's load call (not rebuilt): no remote values are fetched, so
 * every setting keeps the value stored on the device, or its default.
 */
package unnamed;

public final class AppConfig {

    public static void load() {
    }
}
