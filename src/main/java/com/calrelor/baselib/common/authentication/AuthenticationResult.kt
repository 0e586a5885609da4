/*
 * Holds the outcome of an authentication, flagged by isSignIn, with the provider type read from
 * the token. The nested Builder gathers values through chained setters, and build writes the last
 * email, origin region and provider type to the given PersistentStore before it constructs the
 * result, so each build also updates the store.
 */
package com.calrelor.baselib.common.authentication

import app.auth.AuthenticationProfile
import app.auth.AuthenticationToken
import app.auth.IdentityProvider
import app.auth.Region
import app.plan.Credential
import com.calrelor.baselib.common.system.PersistentStore

data class AuthenticationResult(
    private val authToken: AuthenticationToken,
    private val credential: Credential,
    val profile: AuthenticationProfile,
    private val authOrigin: Region,
    val isSignIn: Boolean
) {
    /**
     * Derived once at construction, so the provider type stays readable while the token itself is
     * private.
     */
    val authType = authToken.authType

    data class Builder(
        private var authToken: AuthenticationToken? = null,
        private var credential: Credential? = null,
        private var profile: AuthenticationProfile? = null,
        private var isSignIn: Boolean? = null,
        private var email: String? = null,
        private var authOrigin: Region? = null
    ) {

        fun setAuthToken(input: AuthenticationToken) = apply { this.authToken = input }
        fun setCredential(input: Credential) = apply { this.credential = input }
        fun setProfile(input: AuthenticationProfile) = apply { this.profile = input }
        fun setAuthOrigin(input: Region) = apply { this.authOrigin = input }
        fun setSignIn(input: Boolean) = apply { this.isSignIn = input }
        /**
         * Every field except email must be set first; a missing one throws NullPointerException
         * from the !! checks, possibly after some store writes have already run.
         */
        fun build(store: PersistentStore): AuthenticationResult {

            // Only the None and Email provider types keep the profile email as the last logged-in
            // email; any other type, or a missing token, clears it to null.
            when (authToken?.authType) {
                IdentityProvider.None -> {
                    store.setLastEmailLoggedIn(profile!!.email)
                }
                IdentityProvider.Email -> {
                    store.setLastEmailLoggedIn(profile!!.email)
                }
                else -> {
                    store.setLastEmailLoggedIn(null)
                }
            }
            store.setLastAuthOrigin(authOrigin!!)
            store.setLastAuthType(authToken!!.authType)
            return AuthenticationResult(
                authToken!!,
                credential!!,
                profile!!,
                authOrigin!!,
                isSignIn!!
            )
        }
    }

    /**
     * Prints only the provider type, first name, email, origin and sign-in flag, keeping the token
     * and credential out of the text.
     */
    override fun toString(): String =
        "AuthenticationResult(authType=$authType, firstName=${profile.firstName}, email=${profile.email}," +
                " authOrigin=$authOrigin, isSignIn=$isSignIn)"
}
