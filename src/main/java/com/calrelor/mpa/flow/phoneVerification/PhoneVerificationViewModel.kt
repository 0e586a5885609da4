/*
 * Decides where a payout goes and loads the Calvara session and user balance, publishing results
 * through subjects that the fragment subscribes to. submitPayoutRequest emits a styled destination
 * on submitRelay; for rewards the fragment then calls fetchCalvaraSession, which drives loadStatus
 * and emits either a session and balance pair or an error. activityResultOk is state shared with
 * the fragment, written from its activity result and read before launching the web view.
 */
package com.calrelor.mpa.flow.phoneVerification

import com.calrelor.mpa.data.models.UserBalance
import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.data.models.calvara.CalvaraSessionStart
import com.calrelor.mpa.data.services.UserSessionService
import com.calrelor.mpa.flow.phoneVerification.PhoneNumberManagementViewModel.VerificationOrigin
import com.calrelor.mpa.shared.ViewState
import com.calrelor.mpa.shared.NullableStringSource
import com.calrelor.mpa.shared.handlers.AnalyticsTracker
import app.ext.disposeBy
import app.ext.subscribeIoObserveMain
import app.ext.toMpaError
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.logging.Logger2 as Logger
import app.survey3.PresentationState
import app.survey3.PresentationStyle
import app.tracking.AnalyticsScreen

class PhoneVerificationViewModel(
    private val client: UserSessionService,
    val origin: VerificationOrigin,
    val profile: UserData,
    private val analyticsScreen: AnalyticsScreen?,
    private val analyticsHandler: AnalyticsTracker
) : NullableStringSource {

    /**
     * Set by the fragment when the Calvara web view returns cancelled, and read before launching
     * it again.
     */
    var activityResultOk = false
    private val disposeBag = CompositeDisposable()
    /**
     * PublishSubject does not replay, so destinations emitted with no subscriber are lost.
     */
    val submitRelay = PublishSubject.create<PresentationState>()

    /**
     * Starts as Empty so each subscriber receives an idle state at once.
     */
    val loadStatus: BehaviorSubject<ViewState> = BehaviorSubject.createDefault<ViewState>(ViewState.Empty())
    val sessionBalanceSubject: BehaviorSubject<Pair<CalvaraSessionStart, UserBalance>> = BehaviorSubject.create()
    val errorSubject = BehaviorSubject.create<Throwable>()

    init {
        // reset has an empty body, so construction adds no extra state.
        reset()
    }

    /**
     * Charity wins if payoutMethod is Charity or selectedReward is 0, for example a non-charity
     * method with selectedReward 0 still goes to CharityDestination with the Alternate style.
     */
    fun submitPayoutRequest() {
        val isCharitySelected = (profile.payoutMethod == UserData.PayoutMethodValue.Charity) ||
                profile.selectedReward == 0
        if (isCharitySelected) {
            submitRelay.onNext(PresentationState.Styled(PresentationStyle.Alternate(), PayoutDestination.CharityDestination(profile)))
        } else {
            submitRelay.onNext(PresentationState.Styled(PresentationStyle.Compact(), PayoutDestination.RewardDestination(profile)))
        }
    }

    sealed class PayoutDestination {
        /**
         * Keeps its profile private; the fragment only checks the type of this destination.
         */
        class RewardDestination(private val profile: UserData) : PayoutDestination()
        class CharityDestination(val profile: UserData) : PayoutDestination()
    }

    fun fetchCalvaraSession() {
        val calvaraSessionStart = client.getCalvaraSessionStart()
        val balance = client.getBalance(true)
        // zip waits for one item from each source and pairs them; an error from either fails the
        // whole fetch, and a source completing without an item yields no pair.
        Observable.zip(calvaraSessionStart, balance) { pzSessionStart: CalvaraSessionStart, balance: UserBalance ->
            pzSessionStart to balance
        }
            .doOnSubscribe { loadStatus.onNext(ViewState.Loading()) }
            .doFinally { loadStatus.onNext(ViewState.Empty()) }
            .subscribeIoObserveMain()
            .subscribe(
                {
                    sessionBalanceSubject.onNext(it)
                    loadStatus.onNext(ViewState.Empty())
                },
                { error ->
                    Logger.error(error, "Failed to load Calvara session token or balance")
                    // The mapped error goes to loadStatus, while errorSubject receives the raw
                    // Throwable that makes the fragment finish.
                    val mpaError = error.toMpaError()
                    loadStatus.onNext(ViewState.Error(mpaError))
                    errorSubject.onNext(error)
                }
            )
            .disposeBy(disposeBag)
    }

    override fun reset() {
    }
}
