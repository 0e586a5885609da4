package com.calrelor.mpa.flow.root.survey

import com.calrelor.mpa.data.models.PreSurveyCardInstructions
import com.calrelor.mpa.data.models.MPAError
import com.calrelor.mpa.data.models.SmRewardsSurvey
import com.calrelor.mpa.data.models.StartableStatus
import com.calrelor.mpa.data.models.SurveyMetaData
import com.calrelor.mpa.data.models.SurveyType
import com.calrelor.mpa.data.services.UserSessionService
import com.calrelor.mpa.shared.ViewState
import com.calrelor.mpa.shared.NullableStringSource
import com.calrelor.mpa.shared.handlers.AnalyticsTracker
import com.calrelor.mpa.shared.handlers.CopyPasteBlockEvent
import com.calrelor.mpa.shared.handlers.PreSurveyCard
import com.calrelor.mpa.shared.handlers.RecaptchaEvent
import com.calrelor.mpa.shared.handlers.SurveyClosed
import com.calrelor.rewards.R
import common.Optional
import app.survey3.PresentationState
import app.survey3.PresentationStyle
import app.survey3.isTestSurvey
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import app.logging.Logger2 as Logger
import app.rewards.PreSurveyInstructionsLoader
import app.rewards.SurveyHomePageLoader
import app.ext.addToContainer
import app.ext.applySchedulers
import app.ext.bindLoadStatus
import app.ext.toMpaError
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit

/**
 * Drives the pre-survey card: holds the survey meta data, checks whether it can start, and starts
 * or rejects it. State is exposed through BehaviorSubjects so late subscribers get the latest
 * value.
 */
class SurveyFlowPresenter(
        metaData: SurveyMetaData,
        val apiClient: UserSessionService,
        val analytics: AnalyticsTracker,
        private val origin: String,
        private val email: String
) : NullableStringSource {


    /**
     * Starts as Loading. onStart, refresh, reportRejection and handleStatusError each end by
     * pushing Done, Failed or Unavailable.
     */
    val navigationState = BehaviorSubject.createDefault<SurveyState>(SurveyState.Loading)

    /**
     * Starts as Loading, which onStart clears to None. Refresh and rejection bind to it, and
     * postError writes here, including for start failures from handleStatusError.
     */
    val metaLoadStatus = BehaviorSubject.createDefault<ViewState>(ViewState.Loading())

    /**
     * Starts as None and is bound only by startWithRecaptcha.
     */
    val startLoadStatus = BehaviorSubject.createDefault<ViewState>(ViewState.Empty())

    /**
     * Survey meta data for this flow.
     */
    val surveyMetaData = BehaviorSubject.create<SurveyMetaData>()

    /**
     * Data regarding leaving this flow
     */
    val navigationPoint = BehaviorSubject.createDefault<Optional<PresentationState>>(Optional.None())

    /**
     * Subscriptions from refresh, reportRejection and startWithRecaptcha are added here so
     * dispose() can reach them.
     */
    private val disposeBag = CompositeDisposable()


    /**
     * Loads the pre-survey instruction data
     */
    private val rewardsHelper = PreSurveyInstructionsLoader(apiClient.application)

    /**
     * Data regarding the instruction data to pull up if any
     */
    val surveyIdentity = BehaviorSubject.create<PreSurveyCardInstructions>()


    /**
     * Seeds the subject so every method reading surveyMetaData.value sees the constructor meta
     * data until a refresh replaces it.
     */
    init {
        surveyMetaData.onNext(metaData)
        // The loader result is pushed synchronously while the presenter is being constructed.
        surveyIdentity.onNext(rewardsHelper.loadPreSurveyInstructions())
    }

    /**
     * Presents this survey taking flow.
     */
    fun startSurvey() {

        // The analytics event and cache clear run before the type check, so they happen even for
        // types that start nothing.
        surveyMetaData.value?.let { surveyMetaData ->

            sendEvent(PreSurveyCard.PreSurveyCardEvent.PreSurveyCardTappedStartSurvey())

            // clear cached data
            SurveyHomePageLoader.clearCache()

            // Only CalreLor surveys send a start request. Other types leave navigation state
            // and navigationPoint untouched.
            when (surveyMetaData.surveyType()) {
                is SurveyType.CalreLor -> startWithRecaptcha(surveyMetaData.activateRecaptcha())
                else -> null
            }
        }
    }


    /**
     * Rejects this survey, responding to the server as necessary
     */
    fun rejectSurvey(isRepeat: Boolean) {

        // clear cached data
        SurveyHomePageLoader.clearCache()

        surveyMetaData.value?.let { surveyMetaData ->

            Logger.debug("Rejecting survey for identifier ${surveyMetaData.surveyTaskId()}")

            // isRepeat marks the X close rather than "No thanks". The same flag is passed on and
            // decides how a failed rejection is handled.
            if (isRepeat) {
                sendEvent(PreSurveyCard.PreSurveyCardEvent.PreSurveyCardExitedTheX())
            } else {
                sendEvent(PreSurveyCard.PreSurveyCardEvent.PreSurveyCardTappedNoThanks())
            }

            when (surveyMetaData.surveyType()) {

                // must report back to the server
                is SurveyType.CalreLor -> {
                    Logger.debug("Communication rejection of ${surveyMetaData.surveyTaskId()} to server")
                    // Navigation waits for the server reply. navigationState shows Loading in the
                    // meantime.
                    reportRejection(isRepeat, surveyMetaData.surveyTaskId())
                }

                // do not need to report back to the server
                else -> {
                    Logger.debug("Survey ${surveyMetaData.surveyTaskId()} does not require communication of rejection to the server")
                    // No server call for other types, so the flow is left immediately.
                    navigationPoint.onNext(
                        Optional.Value(PresentationState.Styled(
                            PresentationStyle.Alternate(),
                            SurveyEvent.SurveyRejected(surveyMetaData.surveyTaskId())
                        ))
                    )
                }
            }
        }
    }


    /**
     * Notifies that this presenter entered the started state
     */
    fun onStart() {

        surveyMetaData.value?.let {

            // Clears the initial Loading status before any branch, so test surveys also end with
            // None.
            metaLoadStatus.onNext(ViewState.Empty())
            // Test surveys are not checked against data from server
            if (it.isTestSurvey) {
                // Test surveys skip the startable check and the Viewed event.
                navigationState.onNext(SurveyState.Done)
                return
            }

            // production survey - so we must validate its startable status
            val status = it.startable(null)
            when(status) {
                is StartableStatus.Open -> {
                    sendEvent(PreSurveyCard.PreSurveyCardEvent.PreSurveyCardViewed())
                    navigationState.onNext(SurveyState.Done)
                }

                else -> {
                    // Failed is pushed before the closed reason is reported. reportStatus reads
                    // the task id from surveyMetaData.
                    navigationState.onNext(SurveyState.Failed)
                    reportStatus(status)
                }
            }
        } ?: run {
            Logger.error("Empty Survey Meta data - 1!!!")
            return
        }
    }


    /**
     * Should be called when this presenter must be destroyed or is being torn down.
     * This will purge all RxJava subscriptions.
     */
    fun dispose() {
        disposeBag.clear()
    }


    /**
     * Notifies that this presenter should reset content to the initial state deliverable by external
     * sources.  This will cause a reload of the initial state, as well as a new server request
     * to determine the appropriate information.
     */
    fun refresh() {

        val metaMeta = surveyMetaData.value ?: run {
            Logger.error("Empty Survey Meta data - 2!!!")
            return
        }
        // Test surveys are not checked against data from server
        if ( metaMeta.isTestSurvey ) {
            // Mirrors onStart for test surveys: no server request, and the load status is reset.
            metaLoadStatus.onNext(ViewState.Empty())
            navigationState.onNext(SurveyState.Done)
            return
        }

        // Reset to loading state since we are doing server work
        navigationState.onNext(SurveyState.Loading)

        // bring the latest meta-data
        Logger.debug("Loading latest meta data for survey ${metaMeta.surveyTaskId()}")
        // combineLatest emits only after both sources have emitted once, so the response is held
        // until check2s has emitted.
        val check2s = Observable.just(Any()).delay(2, TimeUnit.SECONDS)
        val request = apiClient.getInternalSurveyMetaData(metaMeta.surveyTaskId())

        // Each response replaces surveyMetaData before its status is checked, so later starts and
        // analytics use the server's values.
        Observable.combineLatest(request, check2s, { response, _ -> response })
                .applySchedulers()
                .bindLoadStatus(metaLoadStatus, true)
                .subscribeBy(
                onNext =  {
                    surveyMetaData.onNext(it)

                    // if this survey is still available then continue on
                    val status = it.startable(null)
                    when(status) {
                        is StartableStatus.Open -> {
                            sendEvent(PreSurveyCard.PreSurveyCardEvent.PreSurveyCardRefreshed())
                            navigationState.onNext(SurveyState.Done)
                        }

                        else -> {
                            // Reported before Failed is pushed. The task id comes from the freshly
                            // stored meta data.
                            reportStatus(status)
                            navigationState.onNext(SurveyState.Failed)
                        }
                    }
                },
                onError = {

                    when {
                        // A 422 counts as a closed survey. Any other error falls back to Done, so
                        // the card still shows the meta data already held. postError runs in both
                        // cases.
                        it is MPAError.NetworkError && it.apiException.httpStatusCode == 422 -> {
                            reportStatus(StartableStatus.Error)
                            navigationState.onNext(SurveyState.Failed)
                        }
                        else -> {
                            navigationState.onNext(SurveyState.Done)
                        }
                    }
                    postError(metaLoadStatus, it.toMpaError())
                }
        ).addToContainer(disposeBag)
    }

    /**
     * Only changes the displayed state. Pending requests keep running.
     */
    fun showLoading() {
        navigationState.onNext(SurveyState.Loading)
    }

    /**
     * Sends given instruction event to associated analytics data.
     */
    private fun sendEvent(event: PreSurveyCard.PreSurveyCardEvent) {

        // Nothing is sent when no meta data is held.
        surveyMetaData.value?.let { surveyMetaData ->
            analytics.sendEvent(
                    PreSurveyCard.PreSurveyCardDefault,
                    PreSurveyCard.PreSurveyCardDetailsStep.PreSurveyCardSurveyDetails(),
                    event,
                    PreSurveyCard.Origin(origin),
                    PreSurveyCard.SurveyLength(surveyMetaData.surveyLength()),
                    PreSurveyCard.LengthOfInterview(surveyMetaData.lengthOfInterview()),
                    PreSurveyCard.RewardAmount(surveyMetaData.reward()),
                    PreSurveyCard.SurveyType(surveyMetaData.surveyType().toJson()),
                    PreSurveyCard.SurveyTaskId(surveyMetaData.surveyTaskId().toString())
            )
        }
    }

    /**
     * Helper function to report the current state of the survey
     */
    private fun reportStatus(status: StartableStatus) {
        // The reason is status.toString(). The task id is reported as "0" when no meta data is
        // held.
        analytics.sendEvent(
                SurveyClosed.SurveyClosedDefault,
                SurveyClosed.SurveyClosedStep.SurveyClosedStepClosed(),
                SurveyClosed.SurveyClosedEvent.SurveyClosedViewed(),
                SurveyClosed.Reason(status.toString()),
                SurveyClosed.Origin(origin),
                SurveyClosed.SurveyTaskId((surveyMetaData.value?.surveyTaskId() ?: 0).toString())
        )
    }

    /**
     * Rejects the given survey number
     */
    private fun reportRejection(wasX: Boolean, taskId: Int) {

        navigationState.onNext(SurveyState.Loading)

        // Same pairing as refresh: the rejection reply passes on only after check2s has emitted.
        val check2s = Observable.just(Any()).delay(2, TimeUnit.SECONDS)
        val delay = apiClient.rejectSurvey(taskId)

        Observable.combineLatest(delay, check2s, { response, _ -> response })
                .applySchedulers()
                .bindLoadStatus(metaLoadStatus, showError = false)
                .subscribeBy(
                onNext =  {
                    Logger.debug("rejected survey with status of $it")
                    navigationPoint.onNext(
                        Optional.Value(PresentationState.Styled(
                            PresentationStyle.Alternate(),
                            SurveyEvent.SurveyRejected(taskId)
                        ))
                    )
                },
                onError = {
                    Logger.error("error attempting to reject survey")

                    if (wasX) {
                        // After the X, a failed rejection still leaves the flow as rejected.
                        // Completing navigationPoint afterwards means it delivers no further
                        // values.
                        navigationPoint.onNext(
                            Optional.Value(PresentationState.Styled(
                                PresentationStyle.Alternate(),
                                SurveyEvent.SurveyRejected(taskId)
                            ))
                        )
                        navigationPoint.onComplete()
                    } else {
                        // After "No thanks" the user stays on the card: 422 gives Failed, anything
                        // else gives Unavailable.
                        when {
                            it is MPAError.NetworkError && it.apiException.httpStatusCode == 422 -> {
                                navigationState.onNext(SurveyState.Failed)
                            }
                            else -> {
                                navigationState.onNext(SurveyState.Unavailable)
                            }
                        }
                        postError(metaLoadStatus, it.toMpaError())
                    }
                }
        ).addToContainer(disposeBag)
    }

    /**
     * Helper function to bind errors to the current load status
     */
    private fun postError(subject: BehaviorSubject<ViewState>, e: MPAError) {

        // Example: a 404 or 422 is posted unchanged. A 503 posts nothing, so the subject keeps its
        // previous value. A 500 or a non-network error is wrapped as IntError with the default
        // message.
        when {
            // Client errors are posted as they are
            (e is MPAError.NetworkError && (e.apiException.httpStatusCode in 400..499) ) -> {
                subject.onNext(ViewState.Error(e))
            }

            // Service is in maintenance mode
            (e is MPAError.NetworkError && (e.apiException.httpStatusCode == MPAError.HTTP_STATUS_CODE_IN_MAINTENANCE_503)) -> {
                Logger.debug("In maintenance mode. Ignore error")
            }

            // Any other error is posted as a generic error
            else -> { subject.onNext(ViewState.Error(MPAError.IntError(R.string.defaultErrorPresenter, e))) }
        }
    }

    /**
     * Helper function that starts the actual loading of the survey with recaptcha support
     */
    private fun startWithRecaptcha(activatedRecaptcha: Boolean) {

        // Falls back to task id 0 when no meta data is held.
        val surveyTaskId = surveyMetaData.value?.surveyTaskId() ?: 0

        // Either source yields the token passed as the second argument of startInternalSurvey.
        // NO_TOKEN is used when recaptcha is off.
        val delay = when (activatedRecaptcha) {
            true -> {
                analytics.trackRecaptchaAction(RecaptchaEvent.RecaptchaAction.RecaptchaActivatedAction)
                apiClient.getRecaptchaToken(apiClient.START_SURVEY_ACTION)
            }
            false -> {
                Observable.just(apiClient.NO_TOKEN)
            }
        }

        // The started survey gets lengthOfInterview copied from the meta data (0 if none) before
        // it is handed off with the email.
        delay.flatMap { apiClient.startInternalSurvey(surveyTaskId, it) }
                .applySchedulers()
                .bindLoadStatus(startLoadStatus)
                .subscribeBy(
                onNext =  {

                    when (it.pasteEnabled) {
                        true -> analytics.sendEvent(CopyPasteBlockEvent.CopyPasteDefault, null, CopyPasteBlockEvent.CopyPasteAction.CopyPasteEnabledState)
                        false -> analytics.sendEvent(CopyPasteBlockEvent.CopyPasteDefault, null,  CopyPasteBlockEvent.CopyPasteAction.CopyPasteDisabledState)
                    }

                    it.lengthOfInterview = surveyMetaData.value?.lengthOfInterview() ?: 0

                    navigationPoint.onNext(
                            Optional.Value(
                                    PresentationState.Styled(
                                            PresentationStyle.Alternate(),
                                            SurveyEvent.SurveyLoaded(it, email)
                                    )
                            )
                    )
                },
                onError = {
                    handleStatusError(it.toMpaError())
                }
        ).addToContainer(disposeBag)
    }

    /**
     * Convenience method to handle starting errors
     */
    private fun handleStatusError(it: MPAError) {
        // Every start failure is reported as Error. A 422 gives Failed without touching
        // metaLoadStatus. Other errors give Unavailable and go through postError.
        reportStatus(StartableStatus.Error)

        when {
            it is MPAError.NetworkError && it.apiException.httpStatusCode == 422 -> {
                navigationState.onNext(SurveyState.Failed)
            }
            else -> {
                navigationState.onNext(SurveyState.Unavailable)
                postError(metaLoadStatus, it)
            }
        }

    }

    /**
     * Represents a simple state regarding the current presentation intent (presenting the initial
     * info screen, handing off the task to the survey taking engine, failure state).
     */
    sealed class SurveyState {

        /**
         * Ready to present the survey details
         */
        object Done: SurveyState()

        /**
         * The survey is closed or could not be started
         */
        object Failed: SurveyState()

        /**
         * The request to the server failed
         */
        object Unavailable: SurveyState()

        /**
         * Waiting on the server
         */
        object Loading: SurveyState()
    }

    /**
     * Events that represent how this screen may be left.
     */
    sealed class SurveyEvent {

        /**
         * Indicates the survey has been rejected (either by answering `no` or the `x` from the top
         * right hand asking if he/she wants to do the survey).  It is simply informative.
         */
        class SurveyRejected(val taskId: Int): SurveyEvent()

        /**
         * Indicates that the available survey was loaded and has an associated {@code SmRewardsSurvey}
         * to load into the handling UI.  It operates as the pipeline of the data into the next
         * portion of the survey taking experience.
         */
        class SurveyLoaded(val survey: SmRewardsSurvey, val email: String): SurveyEvent()

    }
}
