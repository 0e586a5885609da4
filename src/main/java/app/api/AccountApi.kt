/*
 * Declares the account operations as RxJava Observables: username change, account deletion,
 * password reset, balance, integrity token and profile reads, and device, geo-state and profile
 * updates. Each call yields its result only when a caller subscribes.
 */
package app.api

import com.calrelor.mpa.data.models.Device
import com.calrelor.mpa.data.models.IntegrityTokenConfig
import com.calrelor.mpa.data.models.UserBalance
import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.data.models.UserGeoState
import io.reactivex.Observable
interface AccountApi {
    fun changeUsername(oldUsername: String, newUsername: String, password: String): Observable<Boolean>

    fun deleteAccount(password: String): Observable<Boolean>

    fun forgotPassword(email: String): Observable<Boolean>

    fun getBalance(refresh: Boolean = false): Observable<UserBalance>

    fun getIntegrityToken(): Observable<IntegrityTokenConfig>

    /**
     * Defaults set here apply to every implementation, because Kotlin does not let an overriding
     * function declare its own default values.
     */
    fun getUserProfile(refresh: Boolean = false, includeNarwhalData: Boolean = true): Observable<UserData>

    fun updateDevice(device: Device): Observable<Boolean>

    fun updateUserGeoState(userGeoState: UserGeoState): Observable<UserData>

    fun updateUserProfile(userData: UserData): Observable<UserData>
}
