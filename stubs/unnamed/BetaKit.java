/*
 * Stand-in for the crash-reporting SDK's beta kit (not rebuilt): nothing runs.
 */
package unnamed;

public final class BetaKit extends KitBase {

    @Override
    public String getVersion() {
        return "";
    }

    @Override
    public String getIdentifier() {
        return "beta";
    }

    @Override
    public Object getExtra() {
        return null;
    }
}
