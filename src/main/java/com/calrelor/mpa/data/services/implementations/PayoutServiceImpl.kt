/*
 * Exposes the PayoutTarget endpoints to PayoutApi callers as Observables. These cover charities,
 * payout options, balance, Calvara onboarding and session data, phone verification and cash-out
 * submissions. Each method casts the inherited service to PayoutTarget, makes one call and applies
 * subscribeIoObserveMain. The submit methods then pass the result through mapSuccessToBoolean to
 * yield a Boolean. The class keeps no fields of its own, so the calls carry no order requirement
 * between them.
 */
package com.calrelor.mpa.data.services.implementations

import app.api.PayoutApi
import app.ext.mapSuccessToBoolean
import app.ext.subscribeIoObserveMain
import com.calrelor.mpa.data.models.AsyncRetryBooleanResponse
import com.calrelor.mpa.data.models.Charity
import com.calrelor.mpa.data.models.CharityCategory
import com.calrelor.mpa.data.models.PayoutOption
import com.calrelor.mpa.data.models.CalvaraOnBoarding
import com.calrelor.mpa.data.models.UserBalance
import com.calrelor.mpa.data.models.calvara.CalvaraSessionStart
import com.calrelor.mpa.data.services.retrofitapi.PayoutTarget
import com.calrelor.mpa.data.services.retrofitapi.TextChangePhoneNumberBody
import com.calrelor.mpa.data.services.retrofitapi.TextConfirmationBody
import com.calrelor.mpa.data.services.retrofitapi.TextVerificationBody
import com.calrelor.mpa.data.services.retrofitapi.VerificationCode
import io.reactivex.Observable
import retrofit2.Retrofit
internal class PayoutServiceImpl(retrofit: Retrofit) : RetrofitServiceHolder(retrofit, PayoutTarget::class.java), PayoutApi {

    /**
     * A cache key is a fixed prefix joined directly to the numeric id, so
     * getCacheKeyForPayoutOption(42) gives "reward_42" and getCacheKeyForCharity(42) gives
     * "charity_42". The distinct prefixes keep the two kinds apart for the same id.
     */
    companion object {
        private const val KEY_REWARD = "reward_"
        private const val KEY_CHARITY = "charity_"

        fun getCacheKeyForPayoutOption(guId:Int) = "$KEY_REWARD$guId"
        fun getCacheKeyForCharity(guId:Int) = "$KEY_CHARITY$guId"
    }

    override fun getCharitiesByCategory(): Observable<List<CharityCategory>> {
        return (service as PayoutTarget)
            .getCharitiesByCategory()
            .subscribeIoObserveMain()
    }

    /**
     * bypassCache is passed straight to PayoutTarget.getCharity, and getPayoutOption does the same
     * with its flag. This class does no caching of its own.
     */
    override fun getCharity(guId: Int, bypassCache: Boolean): Observable<Charity> {
        return (service as PayoutTarget)
            .getCharity(guId, bypassCache)
            .subscribeIoObserveMain()
    }

    override fun getListOfCharities(): Observable<List<Charity>> {
        return (service as PayoutTarget)
            .getCharitiesList()
            .subscribeIoObserveMain()
    }

    override fun getPayoutBalance(): Observable<UserBalance> {
        return (service as PayoutTarget)
            .getPayoutBalance()
            .subscribeIoObserveMain()
    }

    override fun getPayoutOption(guId: Int, bypassCache: Boolean): Observable<PayoutOption> {
        return (service as PayoutTarget)
            .getPayoutOption(guId, bypassCache)
            .subscribeIoObserveMain()
    }

    override fun getPayoutOptions(): Observable<List<PayoutOption>> {
        return (service as PayoutTarget)
            .getPayoutOptions()
            .subscribeIoObserveMain()
    }

    override fun getCalvaraOnBoardingContent() : Observable<CalvaraOnBoarding>{
        return (service as PayoutTarget)
                .getCalvaraOnBoardingContent()
                .subscribeIoObserveMain()
    }

    override fun getCalvaraSessionStart(): Observable<CalvaraSessionStart> {
        return (service as PayoutTarget)
            .getCalvaraSessionStart()
            .subscribeIoObserveMain()
    }

    override fun requestVerificationCodeText(oldPhone: String?, newPhone: String?): Observable<AsyncRetryBooleanResponse> {
        // The branch depends on which phone numbers are null, checked top to bottom. If both are
        // null, a code goes to the number on file with TextConfirmationBody(true). If only
        // newPhone is null, the code goes to oldPhone. Any other case asks to change from oldPhone
        // to newPhone.
        return when {
            oldPhone == null && newPhone == null -> (service as PayoutTarget)
                .sendCodeToPhoneNumberOnFile(TextConfirmationBody(true))
                .subscribeIoObserveMain()
            // This branch is reached only when at least one phone is non-null. With oldPhone "A"
            // and newPhone null it sends to "A". With oldPhone null and newPhone "B", the call
            // falls to the else branch with a null oldPhone.
            newPhone == null -> (service as PayoutTarget)
                .sendCodeToPhoneNumber(TextVerificationBody(oldPhone))
                .subscribeIoObserveMain()
            else -> (service as PayoutTarget)
                .sendCodeToNewPhoneNumber(TextChangePhoneNumberBody(oldPhone, newPhone))
                .subscribeIoObserveMain()
        }
    }

    /**
     * The reply is reduced to a Boolean by mapSuccessToBoolean, applied after
     * subscribeIoObserveMain. submitCashOutForPayment and submitVerificationCode follow the same
     * shape.
     */
    override fun submitCashOutForCharity(): Observable<Boolean> {
        return (service as PayoutTarget)
            .submitCashOutForCharity()
            .subscribeIoObserveMain()
            .mapSuccessToBoolean()
    }

    override fun submitCashOutForPayment(): Observable<Boolean> {
        return (service as PayoutTarget)
            .submitCashOutForPayment()
            .subscribeIoObserveMain()
            .mapSuccessToBoolean()
    }

    override fun submitVerificationCode(verificationCode: String): Observable<Boolean> {
        return (service as PayoutTarget)
            .submitVerificationCode(VerificationCode(verificationCode))
            .subscribeIoObserveMain()
            .mapSuccessToBoolean()
    }



}
