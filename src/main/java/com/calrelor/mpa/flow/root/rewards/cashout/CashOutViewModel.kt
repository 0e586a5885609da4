/*
 * A view model lets a screen cash out a rewards balance, either as a payment or as a charity
 * donation, and exposes everything through Rx subjects the screen observes. On construction it
 * takes the email and payout method from the profile, wires the derived text and image subjects in
 * reset, and starts loadData. loadData fetches the balance together with the selected charity or
 * payout option and reports combined progress on loadStatus. onSubmitClicked sends an analytics
 * event, then submits the cash-out for the current payout method and emits a styled Payout state
 * on cashOutResult; onCashOutSuccess later emits Idle. Subscriptions made here are added to
 * disposeBag.
 */
package com.calrelor.mpa.flow.root.rewards.cashout

import app.ext.asCurrency
import app.ext.bindLoadStatus
import app.ext.bindSubject
import app.ext.disposeBy
import app.ext.toMpaError
import app.survey3.PresentationState
import app.survey3.PresentationStyle
import app.survey3.PushPreferences
import app.survey3.styledWith
import app.tracking.AnalyticsScreen
import com.calrelor.mpa.data.models.Charity
import com.calrelor.mpa.data.models.MPAError
import com.calrelor.mpa.data.models.PayoutOption
import com.calrelor.mpa.data.models.UserBalance
import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.data.services.UserSessionService
import com.calrelor.mpa.shared.ViewState
import com.calrelor.mpa.shared.NullableStringSource
import com.calrelor.mpa.shared.handlers.AnalyticsTracker
import com.calrelor.rewards.R
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.logging.Logger2

class CashOutViewModel(
    private val client: UserSessionService,
    private val screen: AnalyticsScreen?,
    private val profile: UserData,
    val analyticsHandler: AnalyticsTracker,
    val preferenceAccessor: PushPreferences
) : NullableStringSource {

    private var disposeBag = CompositeDisposable()

    /**
     * Payout carries the balance amount read at submit time; Idle returns the screen to its
     * resting state after a cash-out.
     */
    sealed class CashOutState {
        class Payout(val amount: Int) : CashOutState()
        object Idle : CashOutState()
    }

    val cashOutResult = PublishSubject.create<PresentationState>()
    /**
     * Only the payment submit drives this status; loading and the charity submit report on
     * loadStatus instead.
     */
    val balanceStatus = BehaviorSubject.createDefault<ViewState>(ViewState.Empty())
    val balanceText = BehaviorSubject.createDefault("")
    val doubleBalanceText = BehaviorSubject.create<String>()
    val email = BehaviorSubject.create<String>()
    val imageUrl = BehaviorSubject.create<String>()

    var loadStatus = BehaviorSubject.createDefault<ViewState>(ViewState.Empty())
        private set
    val payoutMethod = BehaviorSubject.createDefault<UserData.PayoutMethodValue>(UserData.PayoutMethodValue.Unknown)
    val charity = BehaviorSubject.create<Charity>()
    private val rewardOption = BehaviorSubject.create<PayoutOption>()

    val balance = BehaviorSubject.create<UserBalance>()

    /**
     * loadData reads profile.payoutMethod directly, so it does not depend on payoutMethod being
     * set first.
     */
    init {
        profile.email?.let { email.onNext(it) }
        reset()
        loadData()

        payoutMethod.onNext(profile.payoutMethod)
    }

    /**
     * The fetched charity goes into the charity subject, and the stream is mapped to true so
     * loadData can combine it with the balance without caring about its type.
     */
    private fun loadCharity(charityId: Int): Observable<Boolean> {
        val stream = client.getCharity(charityId, false)
        stream.bindSubject(charity).disposeBy(disposeBag)
        return stream.map { true }
    }

    private fun loadPayoutOption(payoutOptionId: Int): Observable<Boolean> {
        val stream = client.getPayoutOption(payoutOptionId, false)
        stream.bindSubject(rewardOption).disposeBy(disposeBag)
        return stream.map { true }
    }

    fun loadData() {
        // When the method has no selected id, or is neither Charity nor Payment,
        // Observable.just(true) stands in, so the combined load waits on the balance alone.
        val obs = when (profile.payoutMethod) {
            is UserData.PayoutMethodValue.Charity -> profile.selectedCharity?.let { loadCharity(it) } ?: Observable.just(true)
            is UserData.PayoutMethodValue.Payment -> profile.selectedReward?.let { loadPayoutOption(it) } ?: Observable.just(true)
            else -> Observable.just(true)
        }

        val balanceObject = client.getBalance()
        // combineLatest emits only once both the balance and the secondary load have emitted, and
        // the values are dropped because only the progress on loadStatus matters here.
        Observable.combineLatest(balanceObject, obs, BiFunction { _: UserBalance, _: Boolean -> true })
            .bindLoadStatus(loadStatus)
            .subscribe({}, {
                // On failure the error is logged and posted as an Error state wrapping the default
                // error string and the original throwable.
                Logger2.e(it)
                loadStatus.onNext(ViewState.Error(MPAError.IntError(R.string.defaultErrorPresenter, MPAError.ThrowableError(it))))
            })
            .disposeBy(disposeBag)

        // The balance subject feeds balanceText, doubleBalanceText and the amount used when
        // submitting.
        balanceObject.bindSubject(balance).disposeBy(disposeBag)
    }

    fun onSubmitClicked() {
        // A Payment method sends the redeem action; any other value, including Unknown, sends the
        // donate action.
        analyticsHandler.sendEvent(
            com.calrelor.mpa.shared.handlers.RedeemCreditsEvent.RedeemCreditsDefault,
            screen,
            if (payoutMethod.value is UserData.PayoutMethodValue.Payment)
                com.calrelor.mpa.shared.handlers.RedeemCreditsEvent.RedeemCreditsAction.TapRedeemAction()
            else
                com.calrelor.mpa.shared.handlers.RedeemCreditsEvent.RedeemCreditsAction.TapDonateAction()


        )
        submitPayout()
    }

    private fun submitPayout() {
        // For Payment, errors go to loadStatus while progress goes to balanceStatus. The amount
        // comes from the balance loaded at emission time, or 0 if none has arrived, so a balance
        // of 500 yields Payout(500).
        when (val value = payoutMethod.value) {
            is UserData.PayoutMethodValue.Payment ->
                client.submitCashOutForPayment()
                    .doOnError { loadStatus.onNext(ViewState.Error(it.toMpaError())) }
                    .bindLoadStatus(balanceStatus)
                    .map { CashOutState.Payout((balance.value?.currentBalance?: 0 )).styledWith(PresentationStyle.Alternate()) }
                    .doOnNext {
                        // A successful payout makes the user eligible for the app-rating prompt
                        // and records the amount and method.
                        preferenceAccessor.setAppRatingEligible(true)
                        analyticsHandler.trackPayout((balance.value?.currentBalance  ?: 0 ), value, screen)

                    }
                    .bindSubject(cashOutResult)
                    .disposeBy(disposeBag)

            is UserData.PayoutMethodValue.Charity ->
                client.submitCashOutForCharity()
                    .bindLoadStatus(loadStatus, false)
                    .map { CashOutState.Payout((balance.value?.currentBalance  ?: 0 )).styledWith(PresentationStyle.Alternate()) }
                    .doOnNext {
                        preferenceAccessor.setAppRatingEligible(true)
                        analyticsHandler.trackPayout((balance.value?.currentBalance  ?: 0 ), value, screen)
                    }
                    .bindSubject(cashOutResult)
                    .disposeBy(disposeBag)

            is UserData.PayoutMethodValue.Unknown, null -> {
                PublishSubject.create<PresentationState>()
            }
        }
    }

    override fun reset() {
        balance.map { "${it.currentBalance.asCurrency()}" }.bindSubject(balanceText).disposeBy(disposeBag)
        // The doubled text is twice the current balance, so a balance of 500 is formatted as the
        // currency for 1000.
        balance.map { "${(it.currentBalance * 2).asCurrency()}" }.bindSubject(doubleBalanceText).disposeBy(disposeBag)
        charity.map { it.imageUrl }.bindSubject(imageUrl).disposeBy(disposeBag)
        // Both charity and rewardOption feed imageUrl, so whichever emits last decides the image
        // shown.
        rewardOption.map { it.imageUrl }.bindSubject(imageUrl).disposeBy(disposeBag)
    }

    fun onCashOutSuccess() {
        analyticsHandler.sendEvent(
            com.calrelor.mpa.shared.handlers.RedeemCreditsEvent.RedeemCreditsDefault,
            screen,
            com.calrelor.mpa.shared.handlers.RedeemCreditsEvent.RedeemCreditsAction.TapAmazonTermsAction()

        )
        // Emitting Idle after success sets the screen back to its resting state.
        cashOutResult.onNext(CashOutState.Idle.styledWith(PresentationStyle.Alternate()))
    }
}
