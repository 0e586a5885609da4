/*
 * Drives a survey home screen by loading the user's profile and balance, turning them into display
 * values, and, in the finished stage, looking for a follow-up survey. Data flows from the client's
 * observables into profileSubject and balanceSubject, and the bindings set up in reset() fan them
 * out to the per-field subjects the view reads. The init block calls reset() before loadData(), so
 * the derived bindings already exist when the raw streams first emit. User actions send analytics
 * events and push PresentationState values on navigationSubject. submitActions() chooses between
 * starting the next survey and sharing, depending on what loadNextSurvey() left in
 * nextSurveySubject.
 */
package com.calrelor.mpa.flow.root.survey

import app.tracking.AnalyticsScreen
import com.calrelor.mpa.data.models.HomeMainWidget
import com.calrelor.mpa.data.models.Charity
import com.calrelor.mpa.data.models.InternalSurveyMetaData
import com.calrelor.mpa.data.models.MPAError
import com.calrelor.mpa.data.models.UserBalance
import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.data.services.UserSessionService
import com.calrelor.mpa.shared.NullableStringSource
import com.calrelor.mpa.shared.ViewState
import com.calrelor.mpa.shared.handlers.AnalyticsTracker
import com.calrelor.mpa.shared.handlers.EndPage
import com.calrelor.mpa.shared.handlers.RedeemConfirmationEvent
import com.calrelor.mpa.shared.handlers.Rewards
import com.calrelor.rewards.R
import app.survey3.AppLifecycleObserver
import common.Optional
import app.survey3.PresentationState
import app.survey3.PresentationStyle
import common.toOptional
import app.ext.Formatter
import app.ext.bindLoadStatus
import app.ext.bindSubject
import app.ext.disposeBy
import app.ext.subscribeIoObserveMain
import app.ext.subscribeWithErrorMapping
import app.rewards.SurveyHomePageLoader
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.safetynet.IntegrityTokenProvider
import timber.log.Timber

/**
 * The stage argument is fixed for the presenter's lifetime. It decides whether a next survey is
 * fetched, and which analytics events closeStage() sends.
 */
class SurveyHomePresenter internal constructor(
    val client: UserSessionService,
    private val session: AnalyticsScreen?,
    val surveyId: Int,
    val stage: SurveyStage,
    val rewardsEnabled: Boolean,
    private val notificationService: AppLifecycleObserver,
    private val analyticsHandler: AnalyticsTracker,
    private val integrityManager: IntegrityTokenProvider
) : NullableStringSource {
    /**
     * PendingStage and FinishedStage are the only two stages. Each check elsewhere is an "is" test
     * against one of them, so any value that is not PendingStage is treated as the finished path
     * in closeStage().
     */
    sealed class SurveyStage {
        object PendingStage : SurveyStage()
        object FinishedStage : SurveyStage()
    }

    /**
     * These payloads travel inside PresentationState.Styled on navigationSubject. ShareEvent comes
     * from the share branch of submitActions(), and SurveyLoadedEvent comes after survey metadata
     * has loaded.
     */
    sealed class SurveyEvent {
        class ShareEvent(private val message: String, private val email: String, val surveyId: Int) : SurveyEvent()
        class SurveyLoadedEvent(val surveyMetaData: InternalSurveyMetaData) : SurveyEvent()
    }


    // RX STATE
    private val disposeBag = CompositeDisposable()
    val loadStatus = BehaviorSubject.createDefault<ViewState>(ViewState.Empty())
    /**
     * A PublishSubject does not replay, so navigation states emitted before the view subscribes
     * are lost.
     */
    val navigationSubject = PublishSubject.create<PresentationState>()

    // RX DATA
    val nextSurveyLoadStatus = BehaviorSubject.createDefault<ViewState>(ViewState.Empty())
    /**
     * These subjects have no default, so balanceTextSubject and charitySubject emit nothing until
     * the client delivers a balance or a profile.
     */
    val balanceSubject = BehaviorSubject.create<UserBalance>()
    val charitySubject = BehaviorSubject.create<Charity>()
    private val profileSubject = BehaviorSubject.create<UserData>()
    /**
     * Starts as Optional.None, and submitActions() reads this current value synchronously to
     * choose its branch.
     */
    val nextSurveySubject = BehaviorSubject.createDefault<Optional<HomeMainWidget>>(Optional.None())
    val stageSubject = BehaviorSubject.create<SurveyStage>()
    /**
     * Empty-string defaults give subscribers a value before the profile arrives.
     */
    val firstNameSubject = BehaviorSubject.createDefault<String>("")
    val emailSubject = BehaviorSubject.createDefault<String>("")
    val payoutMethodSubject = BehaviorSubject.create<UserData.PayoutMethodValue>()
    val stageTitleSubject = BehaviorSubject.create<String>()
    val balanceTextSubject = BehaviorSubject.create<String>()

    init {
        reset()
        loadData()
        stageSubject.onNext(stage)
        // Only a finished stage looks up a follow-up survey, so in the pending stage
        // nextSurveySubject stays Optional.None.
        if (stage is SurveyStage.FinishedStage) {
            loadNextSurvey()
        }
    }

    // Derives the displayed values from the profile, balance and stage streams
    override fun reset() {
        profileSubject
            .map { it.firstname.orEmpty() }
            .bindSubject(firstNameSubject)
            .disposeBy(disposeBag)

        profileSubject
            .map { it.email.orEmpty() }
            .bindSubject(emailSubject)
            .disposeBy(disposeBag)

        profileSubject
            .map { it.payoutMethod }
            .bindSubject(payoutMethodSubject)
            .disposeBy(disposeBag)

        // A null or 0 charity id skips the lookup, so charitySubject keeps whatever it held
        // before. Each profile emission with a valid id starts a new getCharity call through
        // flatMap.
        profileSubject
            .filter { it.selectedCharity != null && it.selectedCharity != 0 }
            .map { it.selectedCharity!! }
            .flatMap { client.getCharity(it) }
            .bindSubject(charitySubject)
            .disposeBy(disposeBag)

        balanceSubject
            .map {
                // Calculate the remaining balance and return it formatted
                val remaining = it.payoutThreshold - it.currentBalance
                // Negative remainders are clamped. A threshold of 1000 with a balance of 250 gives
                // 750, while a balance of 1200 gives -200, which becomes 0.
                val adjustedBalance = if (remaining < 0) 0 else remaining
                Formatter.format(adjustedBalance).toOptional()
            }
            .filter { it !is Optional.None }
            .map { it.valueOrNull!! }
            .bindSubject(balanceTextSubject)
            .disposeBy(disposeBag)

        // The title is built from surveyId only. Every stage emission re-emits it, and it is empty
        // when formatting gives null.
        stageSubject
            .map { Formatter.format(surveyId).orEmpty() }
            .bindSubject(stageTitleSubject)
            .disposeBy(disposeBag)
    }


    // Loads the next survey and publishes it when it can be taken right away.
    private fun loadNextSurvey() {
        // Loading state for this request goes to nextSurveyLoadStatus rather than loadStatus, so
        // the main screen state is not tied to this lookup.
        SurveyHomePageLoader.fetchSurveyHomePage(
            client,
            true,
            notificationService.areNotificationsEnabled(),
            integrityManager
        ).toFlowable(io.reactivex.rxjava3.core.BackpressureStrategy.BUFFER).let { Observable.fromPublisher(it) }
            .bindLoadStatus(nextSurveyLoadStatus).subscribe(
            { surveyHomePageResponse ->
                if (surveyHomePageResponse.homeMain.buttonAction is HomeMainWidget.ButtonActionValues.TakeSurvey &&
                    surveyHomePageResponse.homeMain.surveyTask_id != null
                ) {
                    // Only a TakeSurvey action with a non-null task id is published. In any other
                    // case nextSurveySubject stays None, and submitActions() takes the share
                    // branch.
                    nextSurveySubject.onNext(surveyHomePageResponse.homeMain.toOptional())
                }
            },
            {
                // Errors are only logged, and nextSurveySubject keeps its previous value.
                Timber.e(it, "error attempting to loadNextSurvey()")
            },
            { }
        ).disposeBy(disposeBag)
    }

    // Fetches the user profile and balance, sets the corresponding Behavior subjects
    fun loadData() {
        val balanceObservable = client.getBalance(refresh = true)

        val userProfileObservable =
            client.getUserProfile(true)

        // combineLatest emits only once both the profile and the balance have emitted. Its boolean
        // value is ignored and serves only to drive loadStatus.
        val firstSetObservable = Observable.combineLatest(
            userProfileObservable,
            balanceObservable, { _, _ -> true }
        )
        firstSetObservable.bindLoadStatus(loadStatus).subscribe(
            { /* no op value */ },
            { throwable ->
                Timber.d(throwable)
                // The throwable is wrapped in an MPAError.IntError with a string resource, and
                // loadStatus is then set to Error.
                val error = MPAError.ThrowableError(throwable)
                val transformed = MPAError.IntError(R.string.defaultErrorPresenter, error)
                loadStatus.onNext(ViewState.Error(transformed))
            }
        ).disposeBy(disposeBag)

        // These bindings feed the raw subjects that the reset() derivations listen to.
        balanceObservable.bindSubject(balanceSubject).disposeBy(disposeBag)
        userProfileObservable.bindSubject(profileSubject).disposeBy(disposeBag)
    }

    fun submitActions() {
        // The loader cache is cleared on every tap, before either branch runs.
        SurveyHomePageLoader.clearCache()

        // This repeats the condition from loadNextSurvey() against the current value at tap time.
        if (nextSurveySubject.hasValue() &&
            nextSurveySubject.value!!.valueOrNull?.buttonAction is HomeMainWidget.ButtonActionValues.TakeSurvey &&
            nextSurveySubject.value!!.valueOrNull?.surveyTask_id != null
        ) {

            val surveyTaskId = nextSurveySubject.value?.valueOrNull?.surveyTask_id

            analyticsHandler.sendEvent(
                EndPage.EndPageScreen,
                session,
                *arrayOf(
                    EndPage.EndPageAction.TapTakeAnother(),
                    EndPage.SurveyTaskId(surveyTaskId.toString())
                )
            )

            // Survey metadata is fetched for the stored task id. On success, a Compact
            // presentation with SurveyLoadedEvent is emitted. On a mapped error,
            // nextSurveyLoadStatus returns to Empty and no navigation happens.
            surveyTaskId?.let {
                client.getInternalSurveyMetaData(it)
                    .subscribeIoObserveMain()
                    .bindLoadStatus(nextSurveyLoadStatus)
                    .subscribeWithErrorMapping(
                        { metaData ->
                            navigationSubject.onNext(
                                PresentationState.Styled(
                                    PresentationStyle.Compact(),
                                    SurveyEvent.SurveyLoadedEvent(metaData)
                                )
                            )
                        },
                        { nextSurveyLoadStatus.onNext(ViewState.Empty()) }
                    ).disposeBy(disposeBag)
            }
        } else {
            // Without a loaded profile email, this branch does nothing at all, including sending
            // analytics.
            profileSubject.value?.email?.let { email ->
                val source = if (payoutMethodSubject.value == UserData.PayoutMethodValue.Charity)
                    "Charity"
                else "Amazon"
                analyticsHandler.sendEvent(
                    RedeemConfirmationEvent.RedeemConfirmationDefault,
                    session,
                    *arrayOf(
                        RedeemConfirmationEvent.RedeemConfirmationAction.TapTellFriendAction(),
                        Rewards.Reward(source),
                        Rewards.Source(source)
                    )
                )

                // The init block always sets stageSubject, so this check passes for any call made
                // after construction.
                if (stageSubject.hasValue()) {
                    navigationSubject.onNext(
                        PresentationState.Styled(
                            PresentationStyle.Alternate(),
                            SurveyEvent.ShareEvent("share", email, surveyId)
                        )
                    )
                }
            }
        }
    }

    fun closeStage() {
        // A pending stage sends the redeem-confirmation exit event. A finished stage, or no stage
        // value at all, sends the end-page exit event.
        val recentSurvey = stageSubject.value is SurveyStage.PendingStage
        val eventTitle = if (recentSurvey) {
            RedeemConfirmationEvent.RedeemConfirmationDefault
        } else {
            EndPage.EndPageScreen
        }

        val createEvent = if (recentSurvey) {
            RedeemConfirmationEvent.RedeemConfirmationAction.TapExitAction()
        } else {
            EndPage.EndPageAction.TapExitX()
        }

        analyticsHandler.sendEvent(
            eventTitle,
            session,
            *arrayOf(createEvent)
        )

        // The Empty presentation state is emitted after the analytics event, telling the
        // navigation subscriber to dismiss the screen.
        navigationSubject.onNext(PresentationState.Empty())
    }
}
