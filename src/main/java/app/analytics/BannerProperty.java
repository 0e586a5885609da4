/*
 * Two property-name constants for banner analytics, each returning the fixed label given to its
 * constructor.
 */
package app.analytics;

public enum BannerProperty implements PropertyName {
    BANNER_ACTION_TYPE_EVENT_BANNER_TYPE("Outage banner"),
    BANNER_EVENT_KEY("Banner_type");

    private final String label;

    BannerProperty(final String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
