/*
 * Single event-name constant for the permission popup; its label keeps the leading space exactly
 * as written.
 */
package app.analytics;

public enum PermissionPopupEvent implements EventName {
    EVENT_NAME(" Permission popup");

    private final String label;

    private PermissionPopupEvent(final String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
