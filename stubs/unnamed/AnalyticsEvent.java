/*
 * Stand-in for the analytics SDK's event builder (not rebuilt): it keeps what it is given.
 */
package unnamed;

public final class AnalyticsEvent {
    public String category;
    public String action;
    public String label;

    public AnalyticsEvent setCategory(String category) {
        this.category = category;
        return this;
    }

    public AnalyticsEvent setAction(String action) {
        this.action = action;
        return this;
    }

    public AnalyticsEvent setLabel(String label) {
        this.label = label;
        return this;
    }
}
