package app.auth

data class AuthenticationToken(val idToken: String, val accessToken: String, val authType: IdentityProvider) {
    /**
     * Derives authType from the ID token; a bad token gives IdentityProvider.None.
     */
    constructor(idToken: String, accessToken: String) : this(idToken, accessToken, authTypeFromToken(idToken))
}
