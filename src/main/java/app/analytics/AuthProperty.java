/*
 * Property keys for authentication analytics, each returning the fixed label it was built with.
 * AuthReason and SessionEndReason both return "Reason", as does ReasonProperty.PROPERTY, so
 * anything keyed on label text alone cannot tell these three apart.
 */
package app.analytics;

public enum AuthProperty implements PropertyName {
    ActionType("Action Type"),
    ScreenName("Screen Name"),
    PresentedBy("Presented by"),
    AuthResult("Result"),
    AuthAction("Auth Action"),
    AuthOrigin("Origin"),
    AuthType("Auth Type"),
    AuthReason("Reason"),
    AuthErrorCode("Error Code"),
    AuthErrorDescription("Error Description"),
    AuthApiErrorMessage("Api Error Message"),
    AuthChannel("Auth Channel"),
    AuthCountry("SM Country"),
    DistinctId("distinct_id"),
    DeviceState("Device State"),
    SessionEndReason("Reason"),
    SSOEMail("SSO Email"),
    ThirdParty("Third Party");

    private final String label;

    AuthProperty(String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
