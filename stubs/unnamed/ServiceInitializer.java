/*
 * Stand-in for a library set-up call whose library is not part of this build (not rebuilt):
 * nothing to do.
 */
package unnamed;

public final class ServiceInitializer {

    public static void init() {
    }
}
