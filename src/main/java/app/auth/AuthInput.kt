/*
 * Carries the options for one web login: the launching activity, optional connection, region,
 * email and app tag, plus hooks for profile fetching and error filtering. The fluent with-methods
 * set a field and return the same instance for chaining. authConnection and authOrigin have
 * private setters and no with-method, so they keep null and Region.US.
 */
package app.auth

import android.app.Activity
import io.reactivex.Observable

class AuthInput(val activity: Activity) {

    var authConnection: String? = null
        private set

    var authOrigin = Region.US
        private set

    var profileObservableProvider: ((AuthenticationProfile) -> Observable<AuthenticationProfile>)? = null
        private set

    var errorFilter: ((Throwable) -> Boolean)? = null
        private set

    /**
     * Private and assigned nowhere else, so it stays IdentityProvider.None and appears only in
     * toString.
     */
    private var authType = IdentityProvider.None

    var email: String? = null
        private set

    var app: String? = null
        private set

    /**
     * Accepts null, which clears an earlier email so sm.email is left out of the login parameters.
     */
    fun withEmail(email: String?): AuthInput {
        this.email = email
        return this
    }

    fun withApp(app: String): AuthInput {
        this.app = app
        return this
    }

    fun withProfileObservableProvider(profileObservableProvider: (AuthenticationProfile) -> Observable<AuthenticationProfile>): AuthInput {
        this.profileObservableProvider = profileObservableProvider
        return this
    }

    fun withErrorFilter(errorFilter: (Throwable) -> Boolean): AuthInput {
        this.errorFilter = errorFilter
        return this
    }

    /**
     * Equality and the hash use only the activity, so two inputs that differ in email or hooks
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthInput) return false

        if (activity != other.activity) return false

        return true
    }

    override fun hashCode(): Int {
        return activity.hashCode()
    }

    override fun toString(): String {
        return "AuthInput(" +
                "activity=$activity, " +
                "authType=$authType, " +
                "authOrigin=$authOrigin, " +
                "email=$email, " +
                "app=$app, " +
                "profileObservableProvider=$profileObservableProvider, " +
                "errorFilter=$errorFilter " +
                "authConnection=$authConnection" +
                ")"
    }


}
