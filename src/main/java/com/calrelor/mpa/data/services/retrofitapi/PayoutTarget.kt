package com.calrelor.mpa.data.services.retrofitapi

import com.calrelor.mpa.data.models.AsyncRetryBooleanResponse
import com.calrelor.mpa.data.models.BooleanResponse
import com.calrelor.mpa.data.models.Charity
import com.calrelor.mpa.data.models.CharityCategory
import com.calrelor.mpa.data.models.PayoutOption
import com.calrelor.mpa.data.models.CalvaraOnBoarding
import com.calrelor.mpa.data.models.UserBalance
import com.calrelor.mpa.data.models.calvara.CalvaraSessionStart

import em.g_2

import kp.a_2
import kp.f_2
import kp.i_2
import kp.o_2
import kp.s_2

public interface PayoutTarget {

    @f_2("payout/balance")
    fun getPayoutBalance(): g_2<UserBalance>

    @f_2("charity_categories")
    fun getCharitiesByCategory(): g_2<List<CharityCategory>>

    /**
     * ignoreCache is required; shouldRequestCache defaults to true, matching getPayoutOption and
     * getConfiguration.
     */
    @f_2("charities/{id}")
    fun getCharity(@s_2("id") id: Int,
                   @i_2("ignoreCache") ignoreCache: Boolean,
                   @i_2("shouldRequestCache") shouldRequestCache: Boolean = true): g_2<Charity>

    @f_2("charities")
    fun getCharitiesList(): g_2<List<Charity>>

    @f_2("rewards/{id}")
    fun getPayoutOption(@s_2("id") id: Int,
                        @i_2("ignoreCache") ignoreCache: Boolean,
                        @i_2("shouldRequestCache") shouldRequestCache: Boolean = true): g_2<PayoutOption>

    @f_2("rewards")
    fun getPayoutOptions(): g_2<List<PayoutOption>>

    /**
     * Three methods share this path; only the body type differs between them.
     */
    @o_2("payout/send_verification_text")
    fun sendCodeToNewPhoneNumber(@a_2 code: TextChangePhoneNumberBody): g_2<AsyncRetryBooleanResponse>

    @o_2("payout/send_verification_text")
    fun sendCodeToPhoneNumberOnFile(@a_2 code: TextConfirmationBody): g_2<AsyncRetryBooleanResponse>

    @o_2("payout/send_verification_text")
    fun sendCodeToPhoneNumber(@a_2 code: TextVerificationBody): g_2<AsyncRetryBooleanResponse>

    @o_2("payout/confirm_verification_code")
    fun submitVerificationCode(@a_2 code: VerificationCode): g_2<BooleanResponse>

    /**
     * Neither cash-out call takes arguments; the path alone picks payment or charity.
     */
    @o_2("payout/cashout/payment")
    fun submitCashOutForPayment(): g_2<BooleanResponse>

    @o_2("payout/cashout/charity")
    fun submitCashOutForCharity(): g_2<BooleanResponse>

    /**
     * Both pz calls take no arguments and return Calvara-specific models.
     */
    @f_2("pz/onboarding_content")
    fun getCalvaraOnBoardingContent(): g_2<CalvaraOnBoarding>

    /**
     * Uses the same annotation as the submit calls, despite its get prefix.
     */
    @o_2("pz/sessions/start")
    fun getCalvaraSessionStart(): g_2<CalvaraSessionStart>
}
