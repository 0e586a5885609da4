/*
 * Screen identifiers with fixed labels returned by getLabel. Most labels match their constant
 * names, but SSO maps to "Single Sign On", and the PasswordUpdate and UsernameUpdate labels
 * contain no space.
 */
package app.analytics;

public enum ScreenName implements ScreenId {
    Landing("Landing"),
    Home("Home"),
    About("About"),
    Account("Account"),
    Help("Help"),
    SignIn("Sign In"),
    SignUp("Sign Up"),
    SSO("Single Sign On"),
    EmailUpdate("Email Update"),
    PasswordUpdate("PasswordUpdate"),
    UsernameUpdate("UsernameUpdate");

    private final String label;

    ScreenName(String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
