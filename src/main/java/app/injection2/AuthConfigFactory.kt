/*
 * Builds an Auth0Configuration that has only the US region, mapped to the client id and domain
 * tokens from ApiKeyStore, with the scheme taken from string resources.
 */
package app.injection2

import android.content.Context
import app.auth.Auth0Configuration
import app.auth.Region
import com.calrelor.mpa.core.ApiKeyStore
import com.calrelor.rewards.R

class AuthConfigFactory {
    fun createAuthConfig(context: Context): Auth0Configuration {
        return Auth0Configuration(
                mutableMapOf(Region.US to ApiKeyStore.ApiKeyName.Auth0USClientId.token),
                mutableMapOf(Region.US to ApiKeyStore.ApiKeyName.Auth0USDomain.token),
                context.getString(R.string.Auth0Scheme)
        )
    }
}
