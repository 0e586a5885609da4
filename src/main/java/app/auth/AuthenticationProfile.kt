/*
 * Holds the given name and email from an Auth0 profile lookup.
 */
package app.auth

data class AuthenticationProfile(val firstName: String?, val email: String?) {
}
