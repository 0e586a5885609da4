/*
 * Names the kinds of authentication action and maps each to the analytics value reported for it
 * through toAuthActionType.
 */
package app.auth;

import app.analytics.AuthPropertyValue;

public enum AuthAction {
    SignIn,
    SignUp,
    SignOut,
    Link,
    Unlink,
    CheckSSOEmail,
    SignInSSO,
    SignInLegacySSO;

    public final AuthPropertyValue toAuthActionType() {
        switch (this) {
            case SignIn:
                return AuthPropertyValue.AuthActionSignIn;
            case SignUp:
                return AuthPropertyValue.AuthActionSignUp;
            case CheckSSOEmail:
                return AuthPropertyValue.CheckAuth0Email;
            case SignInSSO:
                return AuthPropertyValue.AuthActionAuth0SSOSignIn;
            case SignInLegacySSO:
                return AuthPropertyValue.AuthActionLegacySSOSignIn;
            // SignOut, Link and Unlink have no case of their own, so they, and any constant added
            // later without a case, report Unknown.
            default:
                return AuthPropertyValue.Unknown;
        }
    }
}
