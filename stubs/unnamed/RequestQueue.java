/*
 * Stand-in for a library set-up call whose library is not part of this build (not rebuilt): the
 * networking replacement (ResponseFetcher) sets up its own queue, so there is nothing to do.
 */
package unnamed;

public final class RequestQueue {

    public static void init() {
    }
}
