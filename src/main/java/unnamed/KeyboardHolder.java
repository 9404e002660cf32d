/*
 * Two static slots, shared across the whole process, that hold HindiKeyboard instances and stay
 * null until something assigns them.
 */
package unnamed;

public final class KeyboardHolder {
    public static HindiKeyboard primaryKeyboard;
    public static HindiKeyboard secondaryKeyboard;
}
