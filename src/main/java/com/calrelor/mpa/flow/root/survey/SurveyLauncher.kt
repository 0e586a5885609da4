/*
 * Opens a rewards survey in the page-flow screen after preparing it. launch builds the intent
 * through buildLaunchIntent, registers any trap questions with the injected trap host, adds
 * profanity constraints to text inputs, records an analytics event and then starts the activity
 * for a result. If at least one profanity constraint was added, it subscribes to document flow
 * events on the main thread. When a block fails only on profanity, it shows a dialog that can mark
 * the field to skip the check and retry advancing. The subscription is added to the rewards
 * controller's dataStore container.
 */
package com.calrelor.mpa.flow.root.survey

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import android.app.Activity
import android.content.Context
import android.content.Intent

import com.calrelor.coreext.data.Survey
import com.calrelor.coreext.data.TrapEntry
import com.calrelor.coreext.data.TrapException
import com.calrelor.coreext.data.TrapHost
import com.calrelor.coreext.data.TrapPlacement
import com.calrelor.coreext.data.TrapQuestion
import com.calrelor.coreext.data.answer.SurveyResponse
import com.calrelor.coreext.data.constraint.QuestionConstraint
import com.calrelor.coreext.data.constraint.StringConstraintCapable
import com.calrelor.mpa.core.MobilePanelApp
import com.calrelor.mpa.core.MobilePanelBaseApplication
import com.calrelor.mpa.data.models.ProfanityConstraint
import com.calrelor.mpa.data.models.SmRewardsSurvey
import com.calrelor.mpa.data.models.SmRewardsTrapQuestion
import com.calrelor.mpa.data.models.SurveyType
import com.calrelor.mpa.shared.handlers.ProfanityModal
import com.calrelor.mpa.shared.handlers.SurveyTakingEvent
import com.calrelor.nre.data.constraint.FieldConstraint
import com.calrelor.nre.data.field.OtherChoice
import com.calrelor.nre.ui.activity.PageFlowActivity

import app.rewards.ProfanityDialogFragment
import app.rewards.RewardsSurveyController
import app.render.TokenCache
import app.ext.addToContainer
import app.injection2.AppInjector
import app.survey.DocumentEvents
import app.theme3.SurveyThemeAdapter
import survey.flow.IntentTicketReader

import app.logging.Logger2

import javax.inject.Inject

/**
 * Single lazily created instance; the private constructor keeps callers on the companion's
 * instance.
 */
internal class SurveyLauncher private constructor() {
    companion object {
        val instance by lazy { SurveyLauncher() }
    }

    /**
     * Injection runs during construction, so the lateinit fields below are set before any method
     * reads them; reading one without injection would throw.
     */
    init {
        AppInjector.Instance.appComponent.injectSurveyScreen(this)
    }

    @Inject
    internal lateinit var checkroom: TokenCache
    @Inject
    internal lateinit var flowSessionMonitor: DocumentEvents
    @Inject
    internal lateinit var trapHost: TrapHost

    /**
     * One event object is shared by every launch's analytics call rather than created per launch.
     */
    private val surveyCallback = SurveyTakingEvent.SurveyPageBase.SurveyPageViewed()

    private fun buildLaunchIntent(
        rewardsManager: RewardsSurveyController,
        activity: Context,
        survey: SmRewardsSurvey,
        response: SurveyResponse
    ): IntentTicketReader {
        // Wraps an intent aimed at PageFlowActivity together with the token cache; the fields set
        // below are carried on this reader.
        val ticketReader = IntentTicketReader(Intent(activity,
            PageFlowActivity::class.java), checkroom);

        rewardsManager.setCollector(response.collectorId)
        ticketReader.flowAgent = SurveyThemeAdapter(rewardsManager)
        ticketReader.document = survey
        response.setStartModifyTimestamp(System.currentTimeMillis())
        ticketReader.documentInput = response
        // The same value is used as the request code when launch starts the activity, so result
        // handling must match it.
        ticketReader.resultCode = 1338
        return ticketReader
    }

    fun launch(activity: Activity, survey: SmRewardsSurvey, response: SurveyResponse, email: String) {
        Logger2.debug("launching survey!!!")
        val app: MobilePanelBaseApplication = (activity.application as MobilePanelApp)
        val rewardsManager = RewardsSurveyController(app.analyticsHandler, email)
        val ticketReader = buildLaunchIntent(rewardsManager, activity, survey, response)

        // A TrapException is only logged, so the survey still launches even when trap setup fails.
        try {
            Logger2.debug("setTrapQuestions: ${survey.trapQuestions}")
            // A null trap list skips trap setup entirely.
            survey.trapQuestions?.let { setTrapQuestions(survey, it) }
        } catch (e: TrapException) {
            Logger2.error(e)
        }

        // The controller's container holds the flow-event subscription made by
        // addProfanityConstraints.
        val disposeBag = rewardsManager.dataStore
        addProfanityConstraints(survey, disposeBag)
        app.analyticsHandler.trackSurveyActionTaken(survey.surveyTaskId, survey.id, survey.reward,
            survey.surveyLength, survey.lengthOfInterview, SurveyType.CalreLor(),
            SurveyTakingEvent.TakingStatusBase.TakingViewed(), surveyCallback)

        activity.startActivityForResult(ticketReader.intent, ticketReader.resultCode)
    }

    @Throws(TrapException.BadPlacement::class, TrapException.IllegalState::class)
    private fun setTrapQuestions(survey: Survey, trapQuestions: List<SmRewardsTrapQuestion>) {
        // An empty list returns before any session is started.
        if (trapQuestions.isEmpty())
            return

        // Starts the trap session only if one is not already running, so repeated launches reuse
        // it.
        if (!trapHost.sessionStarted)
            trapHost.startSession()
        val list = arrayListOf<TrapEntry>()
        trapQuestions.forEach {
            toTrapEntry(it)?.let {
                list.add(it)
            }
        }
        // Entries are set even if every question was dropped as unknown; for example, two
        // questions of qtype 30 give an empty list here.
        trapHost.setEntries(survey, list)
    }

    /**
     * Maps qtype 10 to single choice and 20 to multiple choice, each with placement (0, false, 0)
     * and a fixed required-answer message; any other qtype is logged and yields null, so the
     * caller skips it.
     */
    private fun toTrapEntry(question: SmRewardsTrapQuestion): TrapEntry? {
        when (question.qtype) {
            10 ->
                return TrapEntry(TrapQuestion.SingleChoice(
                    TrapQuestion.Data(question.name, question.text, question.required, null, "This question requires an answer.")
                    , question.answers.rows.map { TrapQuestion.Choice(it.name, it.text) })
                    , TrapPlacement(0, false, 0))
            20 ->
                return TrapEntry(TrapQuestion.MultiChoices(
                    TrapQuestion.Data(question.name, question.text, question.required, null, "This question requires an answer.")
                    , question.answers.rows.map { TrapQuestion.Choice(it.name, it.text) })
                    , TrapPlacement(0, false, 0))
            else -> {
                Logger2.warn("unknown trap question - name:${question.name}, text:${question.text}, qtype:${question.qtype}")
            }
        }
        return null
    }

    private fun addProfanityConstraints(survey: SmRewardsSurvey, disposeBag: CompositeDisposable) {
        // Nothing is added or subscribed unless the survey asks for profanity checking.
        if (!survey.checkProfanity)
            return

        var isAddProfanityConstraint = false
        survey.pages.forEach { page ->
            page.questions.forEach { question ->
                if (question is QuestionConstraint.Container) {
                    // Text-capable questions get a constraint on their main input.
                    if (question is StringConstraintCapable) {
                        question.addConstraint(
                            ProfanityConstraint(
                                FieldConstraint.Target.FieldInput
                            )
                        )
                        isAddProfanityConstraint = true
                    }
                    // An other-choice whose input takes text gets a second constraint on the
                    // question itself, targeting the other-choice input, so one question can carry
                    // both.
                    if (question is OtherChoice.Capable) {
                        question.otherChoice?.let {
                            if (it is StringConstraintCapable) {
                                question.addConstraint(ProfanityConstraint(FieldConstraint.Target.OtherChoiceInput))
                                isAddProfanityConstraint = true
                            }
                        }
                    }
                }
            }
        }

        // Flow session events subscription
        if (isAddProfanityConstraint) {
            // Subscribes only when a constraint was added, so surveys without text inputs get no
            // listener.
            subscribeToFlowEvents(disposeBag)
        }
    }

    private fun subscribeToFlowEvents(disposeBag: CompositeDisposable) {
        // Events are moved to the main thread because the handler shows a dialog.
        val flowEvents = flowSessionMonitor.get().observeOn(AndroidSchedulers.mainThread())
        val flowSubscription = flowEvents.subscribe { e ->
            if (e is DocumentEvents.BlockConstraintErrorsEvent) {
                if (hasOnlyProfanityErrors(e)) {
                    showSpeedingWarning(e)
                }
            }
        }
        flowSubscription.addToContainer(disposeBag)
    }

    /**
     * Returns false for an empty list and for any error whose type is not the profanity
     * constraint; for example, errors [profanity, required] give false and no dialog.
     */
    private fun hasOnlyProfanityErrors(e: DocumentEvents.BlockConstraintErrorsEvent): Boolean {
        if (e.constraintErrors.isEmpty()) return false

        // Yes if (and only if) all the returned errors are from a ProfanityConstraint
        e.constraintErrors.forEach { fieldError ->
            if (fieldError.error.constraintType != "SMRewardsProfanityConstraint") return false
        }
        return true
    }

    /**
     * The change button only logs. The continue button logs, marks just the first error's field to
     * skip the profanity check for this survey and response, and then asks the activity to advance
     * again.
     */
    private fun showSpeedingWarning(event: DocumentEvents.BlockConstraintErrorsEvent) {
        val app = event.activity.application as MobilePanelApp

        val modal = ProfanityDialogFragment(
            onChangeResponseClick = {
                app.analyticsHandler.sendEvent(ProfanityModal.UnspecifiedModal, null, ProfanityModal.ProfanityAction.TappedChange)
            },
            onContinueClick = {
                app.analyticsHandler.sendEvent(ProfanityModal.UnspecifiedModal, null, ProfanityModal.ProfanityAction.TappedContinue)

                event.constraintErrors.first().let {
                    ProfanityConstraint.setSkipCheck(
                        it.field.id,
                        event.document as Survey,
                        event.documentInput as SurveyResponse
                    )
                }

                (event.activity as PageFlowActivity).tryAdvance()
            }
        )

        // Shows the dialog under a fixed tag, and then records the viewed event.
        modal.show(event.activity.supportFragmentManager, "SpeedingWarning")
        app.analyticsHandler.sendEvent(ProfanityModal.UnspecifiedModal, null, ProfanityModal.ProfanityAction.Viewed)
    }
}
