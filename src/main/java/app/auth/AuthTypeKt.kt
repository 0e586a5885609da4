package app.auth

import app.logging.Logger2
import com.auth0.android.jwt.JWT

/**
 * The first AuthType whose name, ignoring case, starts the "sub" claim wins, so declaration order
 * settles overlaps; null when "sub" is absent.
 */
fun JWT.authTypeFromJwt(): AuthType? = getClaim("sub").asString()?.let { sub ->
    AuthType.values().firstOrNull { sub.lowercase().startsWith(it.name.lowercase()) }
}

/**
 * Don't fail because of unknown or unparseable ID token, default to [AuthType.None]
 */
fun authTypeFromToken(token: String?): AuthType = token?.let {
    try {
        (JWT(it).authTypeFromJwt() ?: AuthType.None)
            .also { type -> if (type == AuthType.None) Logger2.warn("Auth0 - default to AuthType.None, unknown token") }
    } catch (e: Exception) {
        // A malformed token throws while parsing and is downgraded here, never rethrown.
        AuthType.None.also { Logger2.error(e, "Auth0 - default to AuthType.None, bad token") }
    }
} ?: AuthType.None.also { Logger2.warn("Auth0 - default to AuthType.None, empty token") }
