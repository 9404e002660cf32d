/*
 * Stand-in for the crash-reporting SDK's kit base class (not rebuilt): a kit names itself and its
 * version; nothing runs.
 */
package unnamed;

public abstract class KitBase {
    public abstract String getVersion();

    public abstract String getIdentifier();

    public abstract Object getExtra();
}
