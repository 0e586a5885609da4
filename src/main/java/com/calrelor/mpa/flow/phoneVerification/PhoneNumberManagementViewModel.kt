/*
 * Backs a phone-number verification screen by keeping the number to verify, the number on file and
 * the verification origin in BehaviorSubjects. Constructor arguments seed those subjects, and
 * reset() combines the two number streams with the current origin to drive submitEnabled.
 * onContinue chooses an analytics event and an inherited presenter request by origin.
 * onVerificationSucceeded, onCancel and onChangeRequested emit PresentationState values on
 * navigationEvents, each wrapping an Effect. The origin subject must hold a value before reset()
 * or onVerificationSucceeded run, because both force it non-null.
 */
package com.calrelor.mpa.flow.phoneVerification

import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.data.services.UserSessionService
import com.calrelor.mpa.shared.NullableStringSource
import com.calrelor.mpa.shared.handlers.AnalyticsTracker
import com.calrelor.mpa.shared.handlers.ChangePhoneEvent
import com.calrelor.mpa.shared.handlers.PhoneConfirmation
import com.calrelor.mpa.shared.handlers.PhoneVerification
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject as EventSubject
import io.reactivex.Observable
import app.validation.PhoneNumberValidator
import app.survey3.PresentationState
import app.survey3.PresentationStyle
import app.ext.addToContainer
import app.ext.bindSubject
import app.tracking.AnalyticsScreen
import app.tracking.PhoneVerificationPresenter

class PhoneNumberManagementViewModel(
    client: UserSessionService,
    origin: VerificationOrigin,
    phoneNumberToVerify: String?,
    phoneNumberOnFile: String?,
    val profile: UserData,
    private val analyticsScreen: AnalyticsScreen,
    private val analyticsHandler: AnalyticsTracker,
) : PhoneVerificationPresenter(), NullableStringSource {
    /**
     * Effects carried inside navigation states; Submit and OpenVerification pass the data the next
     * screen needs.
     */
    sealed class Effect {
        object Done: Effect()
        class Submit(val phoneNumberToVerify: String?, val phoneNumberOnFile: String?, val origin: VerificationOrigin, val profile: UserData): Effect()
        class OpenVerification(val origin: VerificationOrigin, val profile: UserData): Effect()
    }

    enum class VerificationOrigin {
        CHANGE_VIA_ACCOUNT_SETTINGS,
        CHANGE_DURING_REDEEM,
        INITIAL_VERIFICATION,
        CONFIRMATION
    }

    // outputs
    val submitEnabled = BehaviorSubject.createDefault(false)
    val navigationEvents = EventSubject.create<PresentationState>()
    /**
     * Read only when a number emits or a handler runs, so pushing a new origin alone does not
     * recompute submitEnabled.
     */
    val origin = BehaviorSubject.create<VerificationOrigin>()
    /**
     * Null constructor arguments are stored as "" so the combiner's non-null String parameters
     * always receive a value.
     */
    val phoneNumberToVerify = BehaviorSubject.createDefault("")
    val phoneNumberOnFile = BehaviorSubject.createDefault("")

    /**
     * combineLatest fires right after subscribing because both BehaviorSubjects already hold
     * values, so submitEnabled is computed immediately and again on each number change.
     */
    override fun reset() {
        // Submit is enabled once the numbers required for the current origin are valid
        Observable.combineLatest(
            phoneNumberToVerify,
            phoneNumberOnFile,
            { phoneNumberToVerify: String, phoneNumberOnFile: String ->
                when (origin.value!!) {
                    // Both numbers must pass validation; if either fails, including an untouched
                    // "" field, submit stays false.
                    VerificationOrigin.CHANGE_DURING_REDEEM, VerificationOrigin.CHANGE_VIA_ACCOUNT_SETTINGS ->
                        PhoneNumberValidator.INSTANCE.validate(phoneNumberToVerify).isValid && PhoneNumberValidator.INSTANCE.validate(phoneNumberOnFile).isValid
                    // Only the new number is checked here; the number on file is ignored.
                    VerificationOrigin.INITIAL_VERIFICATION -> PhoneNumberValidator.INSTANCE.validate(phoneNumberToVerify).isValid
                    // Confirmation needs no typed input, so submit is enabled even when both
                    // numbers are "".
                    VerificationOrigin.CONFIRMATION -> true
                }
            }
        )
            .bindSubject(submitEnabled)
            .addToContainer(disposables)
    }

    /**
     * Order matters: origin is pushed before reset(), whose combiner calls origin.value!! on its
     * first immediate emission.
     */
    init {
        attachClient(client)
        this.origin.onNext(origin)
        this.phoneNumberToVerify.onNext(phoneNumberToVerify ?: "")
        this.phoneNumberOnFile.onNext(phoneNumberOnFile ?: "")
        reset()
    }

    /**
     * Passes the subjects' current values; origin.value!! throws if origin was never set.
     */
    override fun onVerificationSucceeded() =
        navigationEvents.onNext(PresentationState.Styled(PresentationStyle.Alternate(), Effect.Submit(phoneNumberToVerify.value, phoneNumberOnFile.value, origin.value!!, profile)))

    /**
     * Logs the contact-support tap action before emitting Done with the default style.
     */
    fun onCancel() {
        analyticsHandler.sendEvent(
            ChangePhoneEvent.ChangePhoneDefault,
            analyticsScreen,
            ChangePhoneEvent.ChangePhoneAction.TapContactSupportAction()
        )
        navigationEvents.onNext(PresentationState.Styled(PresentationStyle.Default(), Effect.Done))
    }

    /**
     * When origin holds no value, nothing is logged or requested.
     */
    fun onContinue() {
        origin.value?.let { verificationOrigin ->
            when (verificationOrigin) {
                VerificationOrigin.CHANGE_VIA_ACCOUNT_SETTINGS, VerificationOrigin.CHANGE_DURING_REDEEM -> {
                    analyticsHandler.sendEvent(
                        ChangePhoneEvent.ChangePhoneDefault,
                        analyticsScreen,
                        ChangePhoneEvent.ChangePhoneAction.TapTextMeCodeAction()
                    )
                    // Change flows send both numbers, falling back to "" if a subject has no
                    // value.
                    changePhoneNumber(phoneNumberToVerify.value ?: "", phoneNumberOnFile.value ?: "")
                }

                VerificationOrigin.INITIAL_VERIFICATION -> {
                    analyticsHandler.sendEvent(
                        PhoneVerification.PhoneVerificationDefault,
                        analyticsScreen,
                        PhoneVerification.PhoneVerificationEvent.PhoneVerificationTapTextMeTheCode()
                    )
                    // Initial verification sends only the number to verify.
                    verifyPhoneNumber(phoneNumberToVerify.value ?: "")
                }

                VerificationOrigin.CONFIRMATION -> {
                    analyticsHandler.sendEvent(
                        PhoneConfirmation.PhoneConfirmationDefault,
                        analyticsScreen,
                        PhoneConfirmation.PhoneConfirmationEvent.PhoneConfirmationTapTextMeTheCode()
                    )
                    // Confirmation requests a code again without passing either number.
                    resendVerificationCode()
                }
            }
        }
    }

    /**
     * Always opens verification as CHANGE_DURING_REDEEM, whatever this screen's own origin is.
     */
    fun onChangeRequested() =
        navigationEvents.onNext(PresentationState.Styled(PresentationStyle.Alternate(), Effect.OpenVerification(VerificationOrigin.CHANGE_DURING_REDEEM, profile)))
}
