/*
 * Authentication-flow event names as enum constants. Each constant stores the label given to its
 * constructor, and getLabel returns it unchanged, so a constant name and its label can differ, as
 * Auth does with "Authenticate". Pairs such as ChangeEmail and ChangedEmail carry distinct labels.
 */
package app.analytics;

public enum AuthFlowEvent implements EventName {
    Auth("Authenticate"),
    SignIn("Sign In"),
    SignUp("Sign Up"),
    SignOut("Sign Out"),
    SSO("SSO"),
    LinkAccount("Link Account"),
    UnlinkAccount("Unlink Account"),
    LinkedAccount("Linked Account"),
    UnlinkedAccount("Unlinked Account"),
    ChangeEmail("Change Email"),
    ChangedEmail("Changed Email"),
    ChangePassword("Change Password"),
    ChangedPassword("Changed Password"),
    ChangeUsername("Change Username"),
    ChangedUsername("Changed Username");

    private final String label;

    AuthFlowEvent(String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
