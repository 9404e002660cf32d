/*
 * Replacement for the networking library's response type (not served by any registry): d asks
 * for the raw OkHttp response, whose body the library then leaves open.
 */
package unnamed;

public enum ResponseType {
    d
}
