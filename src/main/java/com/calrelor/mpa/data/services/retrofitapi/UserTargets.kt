package com.calrelor.mpa.data.services.retrofitapi

import com.calrelor.mpa.data.models.BooleanResponse
import com.calrelor.mpa.data.models.Device
import com.calrelor.mpa.data.models.IntegrityTokenConfig
import com.calrelor.mpa.data.models.UserBalance
import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.data.models.UserGeoState
import reactive.ResponseStream
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface UserTargets {

    /**
     * The cache flags go out as request headers, where Retrofit writes each Boolean as the text
     * "true" or "false".
     */
    @GET("user/profile")
    fun getUserProfile(
        @Header("ignoreCache") ignoreCache: Boolean,
        @Header("shouldRequestCache") shouldRequestCache: Boolean = true,
    ): ResponseStream<UserData>

    @POST("user/profile")
    fun updateUserProfile(
        @Body user: UserData,
    ): ResponseStream<UserData>

    /**
     * Posts to the same path as updateUserProfile but sends only the geo state, and still gets
     * back the full profile.
     */
    @POST("user/profile")
    fun updateUserGeoState(
        @Body geoState: UserGeoState,
    ): ResponseStream<UserData>


    @GET("payout/balance")
    fun getBalance(
        @Header("ignoreCache") ignoreCache: Boolean,
        @Header("shouldRequestCache") shouldRequestCache: Boolean = true,
    ): ResponseStream<UserBalance>

    @POST("user/device")
    fun updateDevice(@Body device: Device): ResponseStream<BooleanResponse>

    @POST("user/change_username")
    fun updateUsername(@Body email: ChangeEmailBody): ResponseStream<BooleanResponse>

    @POST("user/forgot_password")
    fun postForgotPassword(@Body email: ForgotPasswordBody): ResponseStream<BooleanResponse>

    @POST("user/delete")
    fun postDeleteAccount(@Body password: DeleteAccountBody): ResponseStream<BooleanResponse>

    /**
     * The leading slash resolves this path from the host root and ignores any path in the base
     * URL.
     */
    @GET("/api/v1/google_integrity_token")
    fun getIntegrityConfig(): ResponseStream<IntegrityTokenConfig>
}
