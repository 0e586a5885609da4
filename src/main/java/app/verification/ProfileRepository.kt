/*
 * Passes user-profile requests straight to the session service, returning its Observable and
 * forwarding the refresh flag unchanged.
 */
package app.verification

import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.data.services.UserSessionService
import io.reactivex.Observable

class ProfileRepository(val client: UserSessionService ) {

    fun fetchUserProfile(refresh: Boolean): Observable<UserData> =
        client.getUserProfile(refresh)

}
