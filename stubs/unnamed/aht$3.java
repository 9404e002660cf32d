/*
 * Replacement for the networking library's completion of a download on the main thread (not
 * served by any registry): the same as aht$2.
 */
package unnamed;

public final class aht$3 extends aht$2 {

    public aht$3(aht<?> request) {
        super(request);
    }
}
