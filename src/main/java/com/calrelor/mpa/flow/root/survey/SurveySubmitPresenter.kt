/*
 * Submits a finished survey's responses through the session service and turns the outcome into
 * observable state for the UI. startSubmission must run first, because it fills the lateinit
 * survey and response that the other paths read. Each attempt emits IN_PROGRESS, calls
 * finishInternalSurvey and binds load status into submitStatus for the first try or resubmitStatus
 * for retries. A success compares client and server status, sends analytics, clears cached survey
 * data and emits a navigation event. A failure records a resubmission error and shows an error or
 * empty state depending on the retry count.
 */
package com.calrelor.mpa.flow.root.survey

import io.reactivex.subjects.PublishSubject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import com.calrelor.coreext.data.answer.SurveyResponse
import com.calrelor.mpa.data.models.MPAError
import com.calrelor.mpa.data.models.SmRewardsSurvey
import com.calrelor.mpa.data.models.SubmittableSurvey
import com.calrelor.mpa.data.models.SurveyFinishedModalInfo
import com.calrelor.mpa.data.models.SurveyFinishedResponse
import com.calrelor.mpa.data.models.SurveyFinishedStatus
import com.calrelor.mpa.data.models.SurveySubmissionError
import com.calrelor.mpa.data.models.SurveyType
import com.calrelor.mpa.data.services.UserSessionService
import com.calrelor.mpa.data.services.implementations.RewardsSurveyCache
import com.calrelor.mpa.shared.ViewState
import com.calrelor.mpa.shared.NullableStringSource
import com.calrelor.mpa.shared.handlers.AnalyticsTracker
import com.calrelor.mpa.shared.handlers.ResubmitSurvey
import com.calrelor.mpa.shared.handlers.SurveyStateMismatchEvent
import com.calrelor.mpa.shared.handlers.SurveyTakingEvent
import com.calrelor.rewards.R
import app.ext.addToContainer
import app.ext.bindLoadStatus
import app.ext.toMpaError
import io.reactivex.rxkotlin.subscribeBy
import app.ext.subscribeIoObserveMain
import app.logging.Logger2 as Logger
import app.survey3.PresentationState
import app.survey3.PresentationStyle
import app.survey3.isTestSurveyId
import app.tracking.AnalyticsScreen

class SurveySubmitPresenter(
        private val client: UserSessionService,
        private val analyticsHandler: AnalyticsTracker,
        private val screen: AnalyticsScreen
) : NullableStringSource {

    /**
     * Payload of the navigation event. The modal variant is used whenever the server returns
     * modalInfo; otherwise the plain variant carries whether the server result was Disqualified.
     */
    sealed class SurveyFinishedState {
        class FinishedSurvey(val survey: SmRewardsSurvey, val isDisqualified: Boolean) : SurveyFinishedState()
        class FinishedSurveyWithModal(val survey: SmRewardsSurvey, val modalInfo: SurveyFinishedModalInfo) : SurveyFinishedState()
    }

    /**
     * Each attempt emits IN_PROGRESS and then either SUCCESS or FAILURE. These go on a
     * PublishSubject, so a subscriber that joins late does not see earlier values.
     */
    enum class SubmissionState {
        IN_PROGRESS,
        SUCCESS,
        FAILURE
    }

    /**
     * Both status subjects start as Empty and replay their latest value to new subscribers. The
     * first attempt drives submitStatus and retries drive resubmitStatus, so the two can show
     * separate loading states.
     */
    var submitStatus: BehaviorSubject<ViewState> = BehaviorSubject.createDefault<ViewState>(ViewState.Empty())
        private set
    var resubmitStatus: BehaviorSubject<ViewState> = BehaviorSubject.createDefault<ViewState>(ViewState.Empty())
        private set
    var navigationEvents: PublishSubject<PresentationState> = PublishSubject.create<PresentationState>()
        private set
    var submissionState: PublishSubject<SubmissionState> = PublishSubject.create<SubmissionState>()
        private set

    /**
     * Zero for the first attempt and reset by startSubmission, then pre-incremented by each retry.
     * handleSubmitError uses it to choose between an error view and an empty state.
     */
    private var resubmitCount = 0
    /**
     * Recomputed on every failure and may be null. Nothing in this class clears it after a
     * success.
     */
    var submissionError: SurveySubmissionError? = null
        private set
    private var disposables = CompositeDisposable()

    init {
        reset()
    }

    /**
     * Both are assigned only in startSubmission. Calling retrySubmission or hasLocalSurveyData
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var survey: SmRewardsSurvey
    private lateinit var response: SurveyResponse

    /**
     * Returns true if the CLIENT status mapped to the SERVER status otherwise false on a mismatch
     */
    private fun isResultMatching(survey: SmRewardsSurvey, response: SurveyFinishedResponse): Boolean {
        val surveyResult = response.surveyResult
        // Example: a client Complete with a server CompleteReward matches, while a client
        // Disqualified with a server Complete does not. Any other client status, such as
        // ReportedProblem, never matches.
        return when (survey.status) {
            SubmittableSurvey.StatusValue.Complete -> {
                when (surveyResult) {
                    SurveyFinishedStatus.Complete,
                    SurveyFinishedStatus.CompleteReward -> true
                    else -> false
                }
            }

            SubmittableSurvey.StatusValue.Disqualified -> {
                when (surveyResult) {
                    SurveyFinishedStatus.Disqualified -> true
                    else -> false
                }
            }

            else -> false
        }
    }

    private fun trackSurveyMismatch(survey: SmRewardsSurvey, response: SurveyFinishedResponse) {
        val clientStatus = survey.status
        val serverResult = response.surveyResult

        // Sends one event that carries the task id, survey id and both statuses, so mismatches can
        // be traced per survey.
        analyticsHandler.sendEvent(SurveyStateMismatchEvent.StateMismatchDefault, screen,
                SurveyStateMismatchEvent.StateMismatchBase.StateMismatchDetected(),
                SurveyStateMismatchEvent.SurveyTaskIdMismatchEvent(survey.surveyTaskId.toString()),
                SurveyStateMismatchEvent.SurveyIdMismatchEvent(survey.id),
                SurveyStateMismatchEvent.ClientStatusProperty(clientStatus.toJson()),
                SurveyStateMismatchEvent.ServerStatusProperty(serverResult.value))
    }

    private fun handleSubmitError(
            error: MPAError,
            subject: BehaviorSubject<ViewState>
    ) {
        // When determineResubmissionError returns null, FAILURE is still emitted, but this method
        // pushes nothing to the status subject.
        submissionError = survey.determineResubmissionError(error)

        submissionState.onNext(SubmissionState.FAILURE)

        if (submissionError != null) {
            // Only a retry (count 1 or more) shows an error view, with the offline or the generic
            // string chosen by the offline flag. On the first failure the state is set to Empty
            // and ResubmitViewed is tracked instead.
            if (resubmitCount > 0) {
                val submissionError = submissionError!!
                val viewStateError = if (submissionError.offline) {
                    MPAError.IntError(R.string.offlineToastWhenSubmittingNre, error)
                } else {
                    MPAError.IntError(R.string.somethingWentWrongToastWhenSubmittingNre, error)
                }

                subject.onNext(ViewState.Error(viewStateError))
            } else {
                Logger.error("resubmit - error: $error")
                subject.onNext(ViewState.Empty())

                notifyResubmissionError(ResubmitSurvey.ResubmitAction.ResubmitViewed())
            }
        }
    }

    private fun handleSurveyFinished(
            response: SurveyFinishedResponse
    ) {
        // Error reporting uses the stored SurveyResponse field, not the server response passed in
        // here.
        SurveyErrorReporter.instance.reportApiError(response.apiErrorResponse, survey, this.response)

        submissionState.onNext(SubmissionState.SUCCESS)

        // When the survey is finished we double-check that the actual client status is
        // consistent with request status.
        val resultMatch = isResultMatching(survey, response)
        if (!resultMatch) {
            trackSurveyMismatch(survey, response)
            val surveyResult = response.surveyResult
            val surveyStatus = survey.status
            Logger.error("Survey State Mismatch: Server result of $surveyResult does not match expected internal result of $surveyStatus")
        }

        // The reward is overwritten before reportSurveyOutcome, so the analytics calls below send
        // the server's reward value.
        response.reward?.let { survey.reward = it.toInt() }

        reportSurveyOutcome()

        // Cached data for this task is removed only after analytics has used the survey fields.
        RewardsSurveyCache.getInstance().removeAllSurveyData(survey.surveyTaskId)

        val modalInfo = response.modalInfo
        val state: SurveyFinishedState
        // Example: a response with modalInfo leads to FinishedSurveyWithModal whatever the result;
        // without it, a server result of Disqualified gives FinishedSurvey with isDisqualified
        // true.
        if (null != modalInfo) {
            state = SurveyFinishedState.FinishedSurveyWithModal(survey, modalInfo)
        } else {
            state = SurveyFinishedState.FinishedSurvey(survey, response.surveyResult == SurveyFinishedStatus.Disqualified)
        }

        navigationEvents.onNext(PresentationState.Styled(PresentationStyle.Compact(), state))
    }

    private fun notifyResubmissionError(action: ResubmitSurvey.ResubmitAction) {
        // Resubmit analytics is sent only while a submission error is recorded; if the last
        // failure produced none, nothing is tracked.
        submissionError?.let {
            analyticsHandler.trackSurveyResubmit(survey.surveyTaskId, action, it, resubmitCount)
        }
    }

    private fun reportSurveyOutcome() {
        // Only a Complete status also triggers trackSurveyCompletion. Every status, including
        // unknown ones mapped to UnknownError, ends in one trackSurveyActionTaken call.
        val event = when (survey.status) {
            SubmittableSurvey.StatusValue.Complete -> {
                analyticsHandler.trackSurveyCompletion(
                        survey.surveyTaskId,
                        survey.id,
                        survey.reward,
                        survey.surveyLength,
                        survey.lengthOfInterview,
                        SurveyType.CalreLor(),
                        screen)
                SurveyTakingEvent.TakingStatusBase.TakingCompleted()
            }
            SubmittableSurvey.StatusValue.ReportedProblem -> {
                SurveyTakingEvent.TakingStatusBase.ProblemReported()
            }
            SubmittableSurvey.StatusValue.Disqualified -> {
                SurveyTakingEvent.TakingStatusBase.TakingDisqualified()
            }
            else -> {
                SurveyTakingEvent.TakingStatusBase.UnknownError()
            }
        }
        analyticsHandler.trackSurveyActionTaken(survey.surveyTaskId, survey.id, survey.reward, survey.surveyLength, survey.lengthOfInterview, SurveyType.CalreLor(), event, screen)
    }

    private fun submitSurveyResponses(
            statusSubject: BehaviorSubject<ViewState>
    ) {
        submissionState.onNext(SubmissionState.IN_PROGRESS)

        // Each emitted response goes to handleSurveyFinished, and a failure is converted to an
        // MPAError for handleSubmitError. The subscription is added to disposables.
        client.finishInternalSurvey(survey, response)
                .subscribeIoObserveMain()
                .bindLoadStatus(statusSubject)
                .subscribeBy(onNext = {
                    handleSurveyFinished(it)
                },
                        onError = {
                            handleSubmitError(it.toMpaError(), statusSubject)
                        })
                .addToContainer(disposables)
    }

    override fun reset() {
    }

    fun hasLocalSurveyData(): Boolean {
        // True only when the stored task id passes isTestSurveyId.
        return isTestSurveyId(survey.surveyTaskId)
    }

    fun startSubmission(survey: SmRewardsSurvey, response: SurveyResponse) {
        this.survey = survey
        this.response = response
        resubmitCount = 0
        submitSurveyResponses(submitStatus)
    }

    fun retrySubmission() {
        // Because of the pre-increment, the first retry logs attempt #1 and the count is already 1
        // before the request. A failing retry therefore shows the error view rather than the empty
        // state.
        Logger.debug("Trying again to submit survey responses. Attempt #${++resubmitCount}")

        // The TapResubmit event reports the already incremented count and the error recorded by
        // the previous failure.
        notifyResubmissionError(ResubmitSurvey.ResubmitAction.TapResubmit())
        submitSurveyResponses(resubmitStatus)
    }
}
