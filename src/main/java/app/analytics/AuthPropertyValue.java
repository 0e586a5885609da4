/*
 * Property values for authentication analytics, each returning its constructor label from
 * getLabel. Several constants share label text: AuthReasonWrongHipaaPin and
 * SessionEndReasonWrongHipaaPin both give "Wrong HIPAA Pin", and AuthActionSignIn gives "Sign In"
 * like AuthFlowEvent.SignIn. Only the constant itself separates them. CheckAuth0Email's label
 * reads "Check SSO Email".
 */
package app.analytics;

public enum AuthPropertyValue implements PropertyValue {
    AuthResultSuccess("Success"),
    AuthResultError("Error"),
    AuthActionSignIn("Sign In"),
    AuthActionSignUp("Sign Up"),
    AuthActionAuth0SSOSignIn("Sign In via Auth0 SSO"),
    AuthActionLegacySSOSignIn("Sign In via legacy SSO"),
    AuthReasonNoAccount("Account Not Present"),
    AuthReasonWrongHipaaPin("Wrong HIPAA Pin"),
    AuthReasonHipaaBackButtonPressed("HIPAA back button pressed"),
    SessionEndReasonWrongHipaaPin("Wrong HIPAA Pin"),
    SessionEndReasonLogoutButton("Logout Button"),
    SessionEndReasonExpired("Session Expired"),
    DeviceStateOnline("Online"),
    DeviceStateOffline("Offline"),
    CheckAuth0Email("Check SSO Email"),
    Unknown("Unknown");

    private final String label;

    AuthPropertyValue(String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
