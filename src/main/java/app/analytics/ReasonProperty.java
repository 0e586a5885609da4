/*
 * Single property-name constant whose label "Reason" matches the label of AuthProperty.AuthReason.
 */
package app.analytics;

public enum ReasonProperty implements PropertyName {
    PROPERTY("Reason");

    private final String label;

    ReasonProperty(final String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
