/*
 * Accept and deny actions for the telephony permission prompt; the deny label is lowercase
 * "decline" while the accept label is capitalised.
 */
package app.analytics;

public enum TelephonyPermissionEvent implements ActionName {
    TELEPHONY_PERMISSION_ACTION_TYPE_EVENT_ACCEPT_CLICK("Accept"),
    TELEPHONY_PERMISSION_ACTION_TYPE_EVENT_DENY_CLICK("decline");

    private final String label;

    TelephonyPermissionEvent(final String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
