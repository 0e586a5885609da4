/*
 * Holds the state of the email-change form. Email and password text arrive through behaviour
 * subjects, and reset derives isSaving from both with combineLatest. submit checks the email
 * again. If it is invalid, submit puts an Error into loadStatus. If it is valid, submit calls
 * changeUsername with the session service's client id. A true reply sends an analytics event and
 * emits a DismissEvent. The fragment answers that event with a confirmation, and its callback
 * onConfirm emits Empty.
 */
package app.help

import com.calrelor.mpa.data.models.MPAError
import com.calrelor.mpa.data.services.UserSessionService
import com.calrelor.mpa.shared.ViewState
import com.calrelor.mpa.shared.NullableStringSource
import com.calrelor.mpa.shared.handlers.AnalyticsTracker
import com.calrelor.mpa.shared.handlers.MeEvent
import com.calrelor.rewards.R
import app.survey3.PresentationState
import app.survey3.PresentationStyle
import app.survey3.StringResolver
import app.tracking.AnalyticsScreen
import app.ext.addToContainer
import app.ext.bindSubject
import app.ext.subscribeNextOnly
import app.ext.withLoadStatus
import app.validation.EmailValidator
import app.validation.PasswordValidator
import app.logging.Logger2
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class UpdateEmailViewModel(
        private val client: UserSessionService,
        private val session: AnalyticsScreen?,
        private val localizer: StringResolver,
        val analyticsHandler: AnalyticsTracker
) : NullableStringSource {

    sealed class NavigationEvent {
        object DismissEvent : NavigationEvent()
    }

    /**
     * Both subjects have defaults, so combineLatest emits as soon as this subscribes; calling
     * reset again adds a second subscription to the same container.
     */
    override fun reset() {
        // Saving is allowed only while both the email and the password are valid
        Observable.combineLatest(emailSubject, passwordSubject, BiFunction<String, String, Boolean> { email, password ->
            EmailValidator.INSTANCE.validate(email).isValid && PasswordValidator.INSTANCE.validate(password).isValid
        })
                .bindSubject(isSaving)
                .addToContainer(disposables)
    }

    private var disposables = CompositeDisposable()

    val loadStatus: BehaviorSubject<ViewState> = BehaviorSubject.createDefault<ViewState>(ViewState.Empty())
    val isSaving: BehaviorSubject<Boolean> = BehaviorSubject.createDefault<Boolean>(false)
    /**
     * A PublishSubject drops events sent while nothing is subscribed.
     */
    val navigationEvents = PublishSubject.create<PresentationState>()
    val emailSubject: BehaviorSubject<String> = BehaviorSubject.createDefault<String>("")
    val passwordSubject: BehaviorSubject<String> = BehaviorSubject.createDefault<String>("")

    fun onConfirm() {
        navigationEvents.onNext(PresentationState.Empty())
    }

    fun submit() {
        // Only the email is checked here; password validity is enforced only through isSaving in
        // the fragment.
        val validEmail = EmailValidator.INSTANCE.validate(emailSubject.value)
        if (validEmail.isValid) {
            submitEmailChange(getNullableStringValue(emailSubject))
        } else {
            Logger2.log("Email Validation failed")
            val defaultError: MPAError = MPAError.StringError(localizer.getString(R.string.errorForInvalidEmailLogin))
            // The validator's own error wins; the localized message is used when it gives none.
            loadStatus.onNext(ViewState.Error(validEmail.error ?: defaultError))
        }
    }

    private fun submitEmailChange(email: String) {
        val password = getNullableStringValue(passwordSubject)
        client.changeUsername(email, password, client.getAuthenticationClientId())
                .withLoadStatus(this.loadStatus)
                .subscribeNextOnly {
                    // A false reply emits nothing, so the screen stays open.
                    if (it) {
                        analyticsHandler.sendEvent(MeEvent.MeScreen, session, MeEvent.MeAction.MeSavedNewEmail())
                        navigationEvents.onNext(PresentationState.Styled(PresentationStyle.Default(), NavigationEvent.DismissEvent))
                    }
                }
                .addToContainer(disposables)
    }

    /**
     * Kotlin runs initializers in declaration order, so this block must stay after the subjects
     * and disposables it uses through reset.
     */
    init {
        reset()
    }
}
