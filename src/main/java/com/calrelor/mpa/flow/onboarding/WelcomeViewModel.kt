/*
 * Drives the welcome screen of onboarding. It publishes two greeting pages, loads the app
 * configuration and checks it for a forced update. When the continue trigger fires, it emits a
 * ProceedStep. init runs reset first, so the forced-update subscription and the continue handler
 * exist before the configuration request starts. configStatus tracks that request.
 */
package com.calrelor.mpa.flow.onboarding

import app.ext.addToContainer
import app.ext.bindLoadStatus
import app.ext.bindSubject
import app.survey3.PresentationState
import app.survey3.PresentationStyle
import app.survey3.PushPreferences
import app.survey3.StringResolver
import app.host.OnBoardingStep
import app.tracking.AnalyticsScreen
import com.calrelor.mpa.data.models.Configuration
import com.calrelor.mpa.data.services.UserSessionService
import com.calrelor.mpa.shared.ViewState
import com.calrelor.mpa.shared.NullableStringSource
import com.calrelor.mpa.shared.handlers.AnalyticsTracker
import com.calrelor.mpa.shared.handlers.ForcedUpdateHandler
import com.calrelor.mpa.shared.handlers.WelcomeScreenEvent
import com.calrelor.rewards.R
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class WelcomeViewModel(
    private val client: UserSessionService,
    var flow: AnalyticsScreen?,
    private val analyticsHandler: AnalyticsTracker,
    private val forcedUpdateHandler: ForcedUpdateHandler,
    private val accessor: PushPreferences,
    private val localizer: StringResolver
) : NullableStringSource {

    sealed class FlowStep {
        object ProceedStep: FlowStep()
    }

    private var disposeBag = CompositeDisposable()

    private var continueDisposable: Disposable? = null

    val stepSubject = PublishSubject.create<PresentationState>()

    /**
     * A BehaviorSubject, so a view that subscribes after loadGreetings still receives the latest
     * list.
     */
    val greetingPage = BehaviorSubject.create<List<OnBoardingStep>>()

    val continueTrigger = PublishSubject.create<Boolean>()

    val configStatus = BehaviorSubject.createDefault<ViewState>(ViewState.Empty())

    /**
     * A BehaviorSubject, so a subscription added by a later reset gets the last configuration
     * straight away and checks it for an update again.
     */
    private val configurationSubject=BehaviorSubject.create<Configuration>()

    init {
        reset()
        client.getConfiguration(false).bindLoadStatus(configStatus) bindSubject configurationSubject addToContainer disposeBag
    }

    override fun reset() {
        loadGreetings()

        // Removing the old subscription from the CompositeDisposable disposes it, so after several
        // resets a single trigger emission still runs continueOnboarding only once.
        continueDisposable?.let { disposeBag.remove(it) }
        continueDisposable = continueTrigger.subscribe {
            continueOnboarding()
        }.also { disposeBag.add(it) }

        configurationSubject.subscribe {
            forcedUpdateHandler.checkForUpdate(it)
        } addToContainer disposeBag


    }

    private fun loadGreetings() {
        // The strings are resolved again on every call. The second page passes an extra json file
        // name and a true flag.
        val greetings = Observable.just(listOf(
            OnBoardingStep(
                localizer.getString(R.string.firstGreetingLabelWelcome),
                localizer.getString(R.string.firstGreetingSubLabelWelcome),
                "SMR-OnBrd-S1Entrance-data.json"
            ),
            OnBoardingStep(
                localizer.getString(R.string.secondGreetingLabelWelcome),
                localizer.getString(R.string.secondGreetingSubLabelWelcome),
                "OnBrd-screen2-Entrance_data.json",
                "OnBrd_Screen2_Loop_data.json",
                true
            )
        ))

        greetings bindSubject greetingPage addToContainer disposeBag
    }


    /**
     * Called when the continue trigger emits.
     */
    private fun continueOnboarding() {
        // Runs before the status check, so the welcome screen is marked as seen even when the tap
        // goes no further.
        accessor.markWelcomeSeen()

        // Only proceed while the configuration load status is None.
        if (configStatus.value !is ViewState.Empty)
            return

        // While configStatus holds anything other than Empty, a tap sends no analytics event and
        // emits no ProceedStep.
        analyticsHandler.sendEvent(
            WelcomeScreenEvent.WelcomeScreenDefault, flow, WelcomeScreenEvent.WelcomeScreenAction.TapGetStartedAction()
        )

        stepSubject.onNext(
            PresentationState.Styled(PresentationStyle.Alternate(), FlowStep.ProceedStep)
        )
    }

}
