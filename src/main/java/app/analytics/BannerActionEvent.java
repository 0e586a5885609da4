/*
 * Banner click actions as ActionName constants, labelled "Learn More" and "Dismiss" through
 * getLabel.
 */
package app.analytics;

public enum BannerActionEvent implements ActionName {
    BANNER_ACTION_TYPE_EVENT_CLICK_LEARN_MORE("Learn More"),
    BANNER_ACTION_TYPE_EVENT_CLICK_DISMISS("Dismiss");

    private final String label;

    BannerActionEvent(final String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
