package app.auth

import app.logging.Logger2
import com.auth0.android.jwt.JWT

/**
 * The first IdentityProvider whose name, ignoring case, starts the "sub" claim wins, so declaration order
 * settles overlaps; null when "sub" is absent.
 */
fun JWT.authTypeFromJwt(): IdentityProvider? = getClaim("sub").asString()?.let { sub ->
    IdentityProvider.values().firstOrNull { sub.lowercase().startsWith(it.name.lowercase()) }
}

/**
 * Don't fail because of unknown or unparseable ID token, default to [IdentityProvider.None]
 */
fun authTypeFromToken(token: String?): IdentityProvider = token?.let {
    try {
        (JWT(it).authTypeFromJwt() ?: IdentityProvider.None)
            .also { type -> if (type == IdentityProvider.None) Logger2.warn("Auth0 - default to IdentityProvider.None, unknown token") }
    } catch (e: Exception) {
        // A malformed token throws while parsing and is downgraded here, never rethrown.
        IdentityProvider.None.also { Logger2.error(e, "Auth0 - default to IdentityProvider.None, bad token") }
    }
} ?: IdentityProvider.None.also { Logger2.warn("Auth0 - default to IdentityProvider.None, empty token") }
