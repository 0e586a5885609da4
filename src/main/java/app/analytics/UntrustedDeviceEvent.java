/*
 * Single event-name constant for untrusted-device detection, returning its fixed label.
 */
package app.analytics;

public enum UntrustedDeviceEvent implements EventName {
    UnTrustedDevice("Untrusted device detected");

    private final String label;

    UntrustedDeviceEvent(final String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
