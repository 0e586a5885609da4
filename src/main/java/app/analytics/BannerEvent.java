/*
 * Single event-name constant for banner events; getLabel returns its fixed label.
 */
package app.analytics;

public enum BannerEvent implements EventName {
    BANNER_EVENT_NAME("Firebase banner");

    private final String label;

    private BannerEvent(final String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
