/*
 * Retrofit interface for the payout endpoints, where each call returns an RxJava Observable of the
 * parsed response. It reads the balance, charity categories, charities and reward options, and it
 * sends and confirms phone verification codes. It also submits a cash-out to payment or to charity
 * and fetches pz onboarding content and a session start. Three methods post to the same
 * payout/send_verification_text path and differ only in the body type they serialize.
 */
package com.calrelor.mpa.data.services.retrofitapi

import com.calrelor.mpa.data.models.AsyncRetryBooleanResponse
import com.calrelor.mpa.data.models.BooleanResponse
import com.calrelor.mpa.data.models.Charity
import com.calrelor.mpa.data.models.CharityCategory
import com.calrelor.mpa.data.models.PayoutOption
import com.calrelor.mpa.data.models.CalvaraOnBoarding
import com.calrelor.mpa.data.models.UserBalance
import com.calrelor.mpa.data.models.calvara.CalvaraSessionStart

import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
public interface PayoutTarget {

    @GET("payout/balance")
    fun getPayoutBalance(): Observable<UserBalance>

    @GET("charity_categories")
    fun getCharitiesByCategory(): Observable<List<CharityCategory>>

    /**
     * Fetches one charity, with the id substituted into the path. The cache flags go out as
     * headers, and shouldRequestCache defaults to true.
     */
    @GET("charities/{id}")
    fun getCharity(@Path("id") id: Int,
                   @Header("ignoreCache") ignoreCache: Boolean,
                   @Header("shouldRequestCache") shouldRequestCache: Boolean = true): Observable<Charity>

    @GET("charities")
    fun getCharitiesList(): Observable<List<Charity>>

    /**
     * Follows the same pattern as getCharity, for a single reward looked up by id.
     */
    @GET("rewards/{id}")
    fun getPayoutOption(@Path("id") id: Int,
                        @Header("ignoreCache") ignoreCache: Boolean,
                        @Header("shouldRequestCache") shouldRequestCache: Boolean = true): Observable<PayoutOption>

    @GET("rewards")
    fun getPayoutOptions(): Observable<List<PayoutOption>>

    /**
     * The three send methods share one endpoint, so the body type the caller picks decides the
     * JSON the server receives. Each of them returns an AsyncRetryBooleanResponse.
     */
    @POST("payout/send_verification_text")
    fun sendCodeToNewPhoneNumber(@Body code: TextChangePhoneNumberBody): Observable<AsyncRetryBooleanResponse>

    @POST("payout/send_verification_text")
    fun sendCodeToPhoneNumberOnFile(@Body code: TextConfirmationBody): Observable<AsyncRetryBooleanResponse>

    @POST("payout/send_verification_text")
    fun sendCodeToPhoneNumber(@Body code: TextVerificationBody): Observable<AsyncRetryBooleanResponse>

    /**
     * Posts the code the user entered so the server can confirm it, and returns a BooleanResponse.
     */
    @POST("payout/confirm_verification_code")
    fun submitVerificationCode(@Body code: VerificationCode): Observable<BooleanResponse>

    /**
     * Both cash-out calls are POSTs with no request body, and each returns a BooleanResponse.
     */
    @POST("payout/cashout/payment")
    fun submitCashOutForPayment(): Observable<BooleanResponse>

    @POST("payout/cashout/charity")
    fun submitCashOutForCharity(): Observable<BooleanResponse>

    /**
     * Both pz calls take no arguments and return Calvara-specific models.
     */
    @GET("pz/onboarding_content")
    fun getCalvaraOnBoardingContent(): Observable<CalvaraOnBoarding>

    /**
     * Issued as a POST with no request body.
     */
    @POST("pz/sessions/start")
    fun getCalvaraSessionStart(): Observable<CalvaraSessionStart>
}
