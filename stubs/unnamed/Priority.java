/*
 * Replacement for the networking library's request priority (not served by any registry).
 */
package unnamed;

public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
