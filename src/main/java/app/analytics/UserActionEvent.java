/*
 * User action constants used as ActionName values, each returning its constructor label. Some
 * labels overlap elsewhere: CheckSSOEmail reads "Check SSO Email" like
 * AuthPropertyValue.CheckAuth0Email. AuthResult reads "Authenticate Result", unlike the plain
 * "Result" of AuthProperty.AuthResult.
 */
package app.analytics;

public enum UserActionEvent implements ActionName {
    Present("Present"),
    AuthResult("Authenticate Result"),
    Automatic("Automatic"),
    TapCancel("Tap Cancel"),
    SignOutSucceeded("Sign Out Succeeded"),
    EndSession("End Session"),
    TapSignIn("Tap Sign In"),
    TapSignUp("Tap Sign Up"),
    TapSignOut("Tap Sign Out"),
    TapSSO("Tap SSO"),
    CheckSSOEmail("Check SSO Email"),
    StartLegacySSOFlow("Start Legacy SSO Flow"),
    StartAuth0SSOFlow("Start Auth0 SSO Flow"),
    TapLinkAccount("Tap Link Account"),
    TapUnlinkAccount("Tap Unlink Account"),
    LinkEstablished("Link Established"),
    LinkDisconnected("Link Disconnected"),
    TapSave("Tap Save");

    private final String label;

    UserActionEvent(String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
