/*
 * Retrofit interface for account endpoints covering profile, balance, device, username, password
 * reset, deletion and integrity configuration, each returned as an RxJava Observable. Profile and
 * balance reads send ignoreCache and shouldRequestCache as request headers, and shouldRequestCache
 * defaults to true.
 */
package com.calrelor.mpa.data.services.retrofitapi

import com.calrelor.mpa.data.models.BooleanResponse
import com.calrelor.mpa.data.models.Device
import com.calrelor.mpa.data.models.IntegrityTokenConfig
import com.calrelor.mpa.data.models.UserBalance
import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.data.models.UserGeoState
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface UserTargets {

    @GET("user/profile")
    fun getUserProfile(
        @Header("ignoreCache") ignoreCache: Boolean,
        @Header("shouldRequestCache") shouldRequestCache: Boolean = true,
    ): Observable<UserData>

    @POST("user/profile")
    fun updateUserProfile(
        @Body user: UserData,
    ): Observable<UserData>

    /**
     * Posts to the same endpoint as updateUserProfile but sends only a UserGeoState, and the reply
     * is still the full UserData.
     */
    @POST("user/profile")
    fun updateUserGeoState(
        @Body geoState: UserGeoState,
    ): Observable<UserData>


    @GET("payout/balance")
    fun getBalance(
        @Header("ignoreCache") ignoreCache: Boolean,
        @Header("shouldRequestCache") shouldRequestCache: Boolean = true,
    ): Observable<UserBalance>

    @POST("user/device")
    fun updateDevice(@Body device: Device): Observable<BooleanResponse>

    @POST("user/change_username")
    fun updateUsername(@Body email: ChangeEmailBody): Observable<BooleanResponse>

    @POST("user/forgot_password")
    fun postForgotPassword(@Body email: ForgotPasswordBody): Observable<BooleanResponse>

    @POST("user/delete")
    fun postDeleteAccount(@Body password: DeleteAccountBody): Observable<BooleanResponse>

    /**
     * The leading slash makes Retrofit resolve this path from the host root of the base URL, not
     * relative to any path the base URL carries.
     */
    @GET("/api/v1/google_integrity_token")
    fun getIntegrityConfig(): Observable<IntegrityTokenConfig>
}
