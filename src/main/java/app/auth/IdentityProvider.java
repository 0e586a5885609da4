/*
 * Sign-in identity sources, each with a fixed label from getLabel; Email's label is
 * username_password rather than its constant name.
 */
package app.auth;

public enum IdentityProvider {
    Google("Google"),
    Facebook("Facebook"),
    Microsoft("Microsoft"),
    LinkedIn("LinkedIn"),
    Apple("Apple"),
    Email("username_password"),
    SSO("SSO"),
    None("None");

    private final String label;

    IdentityProvider(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }
}
