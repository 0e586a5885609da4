/*
 * Drives the screen where the user enters a phone verification code. The user types into
 * codeInput, and reset keeps verificationResults tracking whether that text passes the six-digit
 * validator. submitCode sends the code, reloads the profile, and emits a styled navigation target
 * on navigationEvents. onContinue asks for a new code in the way that fits the origin.
 * fetchCalvaraSession loads a session start and a balance together and reports through
 * sessionData, errors and loadStatus. Each subscription goes into the inherited disposables
 * container.
 */
package com.calrelor.mpa.flow.phoneVerification

import com.calrelor.mpa.data.models.UserBalance
import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.data.models.calvara.CalvaraSessionStart
import com.calrelor.mpa.data.services.UserSessionService
import com.calrelor.mpa.flow.phoneVerification.PhoneNumberManagementViewModel.VerificationOrigin
import com.calrelor.mpa.shared.NullableStringSource
import com.calrelor.mpa.shared.ViewState
import com.calrelor.mpa.shared.handlers.AnalyticsTracker
import com.calrelor.mpa.shared.handlers.ChangePhoneEvent
import com.calrelor.mpa.shared.handlers.PhoneConfirmation
import com.calrelor.mpa.shared.handlers.PhoneVerification
import app.ext.addToContainer
import app.ext.applySchedulers
import app.ext.bindTo
import app.ext.observeIoMain
import app.ext.toMpaError
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.survey3.PresentationState
import app.survey3.PresentationStyle
import timber.log.Timber
import app.tracking.AnalyticsScreen
import app.tracking.PhoneVerificationPresenter
import app.validation.SixDigitCodeValidator

/**
 * Only countryCode and phoneNumber are kept for resend requests; profile supplies the navigation
 * payload for the initial and confirmation origins.
 */
class VerificationCodeViewModel(
    client: UserSessionService,
    val origin: VerificationOrigin,
    val countryCode: String?,
    val phoneNumber: String?,
    val profile: UserData,
    private val source: AnalyticsScreen?,
    private val analyticsHandler: AnalyticsTracker
) : PhoneVerificationPresenter(), NullableStringSource {
    var verified = false
    /**
     * As BehaviorSubjects, verificationResults and codeInput replay their latest value to a new
     * subscriber, so a view attached late still sees the current validity.
     */
    var verificationResults: BehaviorSubject<Boolean> = BehaviorSubject.create()
        private set
    /**
     * A PublishSubject does not replay, so a navigation event emitted before the view subscribes
     * is lost.
     */
    var navigationEvents: PublishSubject<PresentationState.Styled> =
        PublishSubject.create()
        private set
    var codeInput: BehaviorSubject<String> = BehaviorSubject.createDefault("")
        private set
    val sessionData: BehaviorSubject<Pair<CalvaraSessionStart, UserBalance>> =
        BehaviorSubject.create()
    val errors: BehaviorSubject<Throwable> = BehaviorSubject.create()

    init {
        // attachClient runs before reset and before any request, so later uses of client see the
        // client passed in here.
        attachClient(client)
        reset()
    }

    /**
     * Every call adds one more validation subscription to disposables, and all of them write into
     * the same verificationResults.
     */
    override fun reset() {
        // Each change to codeInput is checked again; the first check runs on the default value the
        // subject was created with.
        codeInput.map { code -> SixDigitCodeValidator.INSTANCE.validate(code).isValid }
            .bindTo(verificationResults)
            .addToContainer(disposables)
    }

    override fun onVerificationSucceeded() {

    }

    /**
     * Sends the confirm-tap analytics event for the current origin. Both change-phone origins send
     * the same ChangePhoneEvent action, and any other origin sends nothing.
     */
    private fun trackOrigin() {
        when (origin) {
            VerificationOrigin.INITIAL_VERIFICATION ->
                analyticsHandler.sendEvent(
                    PhoneVerification.PhoneVerificationDefault,
                    source,
                    PhoneVerification.PhoneVerificationEvent.PhoneVerificationTapConfirm()
                )
            VerificationOrigin.CHANGE_VIA_ACCOUNT_SETTINGS ->
                analyticsHandler.sendEvent(
                    ChangePhoneEvent.ChangePhoneDefault,
                    source,
                    ChangePhoneEvent.ChangePhoneAction.TapConfirmAction()
                )
            VerificationOrigin.CHANGE_DURING_REDEEM ->
                analyticsHandler.sendEvent(
                    ChangePhoneEvent.ChangePhoneDefault,
                    source,
                    ChangePhoneEvent.ChangePhoneAction.TapConfirmAction()
                )
            VerificationOrigin.CONFIRMATION ->
                analyticsHandler.sendEvent(
                    PhoneConfirmation.PhoneConfirmationDefault,
                    source,
                    PhoneConfirmation.PhoneConfirmationEvent.PhoneConfirmationTapConfirm()
                )
            else -> {
            }

        }
    }

    /**
     * Sends a resend-code analytics event and then asks for a new code. The request depends on
     * origin: a fresh verification, a phone change, or a plain resend. A null countryCode or
     * phoneNumber is passed on as an empty string.
     */
    fun onContinue() {
        when (origin) {
            VerificationOrigin.INITIAL_VERIFICATION -> {
                analyticsHandler.sendEvent(
                    PhoneVerification.PhoneVerificationDefault,
                    source,
                    PhoneVerification.PhoneVerificationEvent.PhoneVerificationTapResendCode()
                )
                verifyPhoneNumber(countryCode ?: "")
            }
            VerificationOrigin.CHANGE_VIA_ACCOUNT_SETTINGS, VerificationOrigin.CHANGE_DURING_REDEEM -> {
                analyticsHandler.sendEvent(
                    ChangePhoneEvent.ChangePhoneDefault,
                    source,
                    ChangePhoneEvent.ChangePhoneAction.TapResendCodeAction()
                )
                changePhoneNumber(countryCode ?: "", phoneNumber ?: "")
            }
            VerificationOrigin.CONFIRMATION -> {
                analyticsHandler.sendEvent(
                    PhoneConfirmation.PhoneConfirmationDefault,
                    source,
                    PhoneConfirmation.PhoneConfirmationEvent.PhoneConfirmationTapResendCode()
                )
                resendVerificationCode()
            }
            else -> {
            }
        }

    }

    /**
     * Records the confirm tap, then submits the current code. A null subject value is sent as an
     * empty string.
     */
    fun submitCode() {
        trackOrigin()
        val verificationStream = client.submitVerificationCode(codeInput.value ?: "")
            .observeIoMain(loadStatus, true, true)

        // flatMap starts the profile fetch only after the verification call emits, so an error in
        // verification stops the chain before any navigation.
        val profileFetch = verificationStream.flatMap {
            client.getUserProfile(true)
                .observeIoMain(loadStatus, false)
        }

        // The two change origins navigate with the freshly fetched profile. Initial verification
        // and confirmation use the profile given to the constructor.
        profileFetch.map {
            when (origin) {
                VerificationOrigin.CHANGE_VIA_ACCOUNT_SETTINGS,
                VerificationOrigin.CHANGE_DURING_REDEEM ->
                    PresentationState.Styled(
                        PresentationStyle.Alternate(),
                        NavigationState.VerificationNavigation(it, origin)
                    )
                VerificationOrigin.INITIAL_VERIFICATION,
                VerificationOrigin.CONFIRMATION -> {
                    // Charity payouts and a selected reward of 0 go straight to the completed state
                    val isCharityPayout =
                        profile.payoutMethod == UserData.PayoutMethodValue.Charity ||
                                profile.selectedReward == 0
                    val destination = if (isCharityPayout){
                        NavigationState.CompletedNavigation(profile)
                    } else{
                        NavigationState.PendingNavigation(profile)
                    }

                    val style = if(isCharityPayout){PresentationStyle.Alternate()}
                                else{PresentationStyle.Compact()}

                    PresentationState.Styled(style, destination)
                }
            }
        }.bindTo(navigationEvents)
            .addToContainer(disposables)
    }

    fun fetchCalvaraSession() {
        // zip emits only once both sources have emitted, pairing their first values into one Pair.
        Observable.zip(
            client.getCalvaraSessionStart(),
            client.getBalance(true),
            BiFunction { pzSessionStart: CalvaraSessionStart, balance: UserBalance ->
                pzSessionStart to balance
            }
        )
            .doOnSubscribe { loadStatus.onNext(ViewState.Loading()) }
            .doOnDispose { loadStatus.onNext(ViewState.Empty()) }
            .applySchedulers()
            .subscribe(
                {
                    sessionData.onNext(it)
                    loadStatus.onNext(ViewState.Empty())
                },
                {
                    Timber.e(it, "Failed to load Calvara session token or balance")
                    // loadStatus receives the converted error, while errors receives the original
                    // throwable.
                    val e = it.toMpaError()
                    loadStatus.onNext(ViewState.Error(e))
                    errors.onNext(it)
                }
            ).addToContainer(disposables)
    }

    /**
     * Navigation targets carried by PresentationState.Styled on navigationEvents.
     */
    sealed class NavigationState {
        class VerificationNavigation(val profile: UserData, val origin: VerificationOrigin) :
            NavigationState()

        class CompletedNavigation(val profile: UserData) : NavigationState()

        class PendingNavigation(private val profile: UserData) : NavigationState()
    }
}
