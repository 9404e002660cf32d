/*
 * Stand-in for the crash-reporting and analytics core (not rebuilt): events are dropped.
 */
package unnamed;

public final class CoreKit extends KitBase {
    private static final CoreKit instance = new CoreKit();

    public static CoreKit getInstance() {
        return instance;
    }

    public void logEvent(AnalyticsEvent event) {
    }

    @Override
    public String getVersion() {
        return "";
    }

    @Override
    public String getIdentifier() {
        return "core";
    }

    @Override
    public Object getExtra() {
        return null;
    }
}
