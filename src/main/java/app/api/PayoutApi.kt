/*
 * Declares the charity and payout operations as RxJava Observables: listing charities by category
 * or in full, listing payout options, fetching one charity or option by id, reading the payout
 * balance, loading Calvara onboarding and session-start content, phone verification, and
 * submitting a cash-out.
 */
package app.api

import com.calrelor.mpa.data.models.AsyncRetryBooleanResponse
import com.calrelor.mpa.data.models.Charity
import com.calrelor.mpa.data.models.CharityCategory
import com.calrelor.mpa.data.models.PayoutOption
import com.calrelor.mpa.data.models.CalvaraOnBoarding
import com.calrelor.mpa.data.models.UserBalance
import com.calrelor.mpa.data.models.calvara.CalvaraSessionStart
import io.reactivex.Observable
interface PayoutApi {
    fun getCharitiesByCategory(): Observable<List<CharityCategory>>

    /**
     * Lookups by id take forceRefresh, which is false by default; the list calls take no such
     * flag.
     */
    fun getCharity(id: Int, forceRefresh: Boolean = false): Observable<Charity>

    fun getListOfCharities(): Observable<List<Charity>>

    fun getPayoutBalance(): Observable<UserBalance>

    fun getPayoutOption(id: Int, forceRefresh: Boolean = false): Observable<PayoutOption>

    fun getPayoutOptions(): Observable<List<PayoutOption>>

    fun getCalvaraOnBoardingContent(): Observable<CalvaraOnBoarding>

    fun getCalvaraSessionStart(): Observable<CalvaraSessionStart>

    /**
     * Both inputs are nullable, and the result is an AsyncRetryBooleanResponse rather than the
     * plain Boolean that submitVerificationCode returns.
     */
    fun requestVerificationCodeText(phoneNumber: String?, countryCode: String?): Observable<AsyncRetryBooleanResponse>

    fun submitCashOutForCharity(): Observable<Boolean>

    fun submitCashOutForPayment(): Observable<Boolean>

    fun submitVerificationCode(code: String): Observable<Boolean>
}
