/*
 * Single event-name constant for integrity errors, returning its fixed label from getLabel.
 */
package app.analytics;

public enum IntegrityEvent implements EventName {
    INTEGRITY_EVENT_NAME("Google_integrity_error");

    private final String label;

    private IntegrityEvent(final String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
