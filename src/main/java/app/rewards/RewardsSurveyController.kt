/*
 * Adapts a generic survey renderer to rewards surveys: through the RenderBridge overrides it
 * supplies the renderer, theme, panel factory, quality model and activity-result handler, and
 * creates and timestamps each response. Every override that reads context.survey casts it to
 * SmRewardsSurvey, so the context must carry that type. Toolbar clicks arrive at onToolbarButton,
 * which routes to feedback, abort or finish; the abort path shows an exit dialog whose choice
 * either opens the feedback activity or finishes the survey. Finishing clears cached survey data
 * when a survey is given, clears dataStore and then runs the supplied ActionInvoker.
 */
package app.rewards

import android.app.Activity
import android.content.Intent
import android.view.View
import app.injection2.AppInjector
import app.logging.Logger2
import app.quality.LayoutBinder
import app.quality.QualitySetting
import io.reactivex.disposables.CompositeDisposable
import app.survey.DocumentFactory
import app.survey.DocumentPresenter
import app.survey.PanelLayout
import app.survey.ThemeProvider
import app.survey2.BlockFieldsView
import app.survey2.SimpleBlockView
import app.survey3.ExitSurveyDialog
import app.survey3.ExitSurveyDialog.Reason
import app.theme3.ActionInvoker
import app.theme3.DefaultRenderFactory
import app.theme3.SurveyContext
import app.theme3.RenderBridge
import com.calrelor.coreext.data.answer.SurveyResponse
import com.calrelor.coreext.data.question.Question
import com.calrelor.coreext.data.question.QuestionConfig
import com.calrelor.mpa.data.models.SmRewardsSurvey
import com.calrelor.mpa.data.services.implementations.RewardsSurveyCache
import com.calrelor.mpa.flow.root.survey.SurveyEndPage
import com.calrelor.mpa.shared.GiveFeedbackActivity
import com.calrelor.mpa.shared.handlers.AnalyticsTracker
import com.calrelor.mpa.shared.handlers.ExitSurvey
import com.calrelor.nre.data.Block
import com.calrelor.nre.data.Document
import com.calrelor.nre.data.field.Field
import com.calrelor.rewards.R
import javax.inject.Inject

class RewardsSurveyController(val analyticsHandler: AnalyticsTracker,
                              val email:String): RenderBridge {

    /**
     * Set through setCollector; loadResponse falls back to "defaultCollector" while it is null, so
     * setCollector must run before loadResponse to take effect.
     */
    private var collectorName: String? = null

    /**
     * finishSurvey clears this container, which disposes the subscriptions it holds while leaving
     * the container usable for new ones.
     */
    var dataStore: CompositeDisposable = CompositeDisposable()
        private set

    /**
     * Field-injection holder: the init block asks the rewards component for this activity to fill
     * rewardsSmartUiTheme, so the property is set once construction returns, which createTheme
     * relies on.
     */
    class ThemeInjector(activity: Activity) {
        @Inject lateinit var rewardsSmartUiTheme: RewardsSmartUiTheme

        init {
            AppInjector.Instance.getRewardsComponent(activity).injectRewardsWidget(this)
        }
    }

    /**
     * Chooses a panel layout for each field by its type and supplies the per-block and
     * document-level views.
     */
    inner class FieldPanelFactory: DefaultRenderFactory() {

        // Layout resource to use for each question type
        private val panelsByType: Map<String, (Field)->Int> by lazy {
            // Each entry is a function of the field rather than a fixed id, so the two matrix
            // types can pick an accordion or standard layout per question. The map is built lazily
            // on first lookup. CommentBox and SingleText share one layout, as do Ranking and
            // Old_Ranking.
            mapOf<String, (Field)->Int>(
                QuestionConfig.SingleChoice.type to { R.layout.rewards_nre_single_choice_panel },
                QuestionConfig.MultiChoices.type to { R.layout.rewards_nre_multiple_choice_panel },
                QuestionConfig.CommentBox.type to { R.layout.rewards_nre_input_text_panel },
                QuestionConfig.SingleText.type to { R.layout.rewards_nre_input_text_panel },
                QuestionConfig.NPS.type to { R.layout.rewards_nre_nps_panel },
                QuestionConfig.MultiTexts.type to { R.layout.rewards_nre_multiple_text_panel },
                QuestionConfig.Slider.type to { R.layout.rewards_nre_slider_panel },
                QuestionConfig.Rating.type to { R.layout.rewards_nre_rating_panel },
                QuestionConfig.Dropdown.type to { R.layout.rewards_nre_dropdown_panel },
                QuestionConfig.Demographic.type to { R.layout.rewards_nre_demographic_panel },
                QuestionConfig.DateTime.type to { R.layout.rewards_nre_datetime_panel },
                QuestionConfig.Ranking.type to { R.layout.rewards_nre_ranking_panel },
                QuestionConfig.Old_Ranking.type to { R.layout.rewards_nre_ranking_panel },
                QuestionConfig.MenuMatrix.type to { R.layout.rewards_nre_menu_matrix_panel },
                QuestionConfig.SingleChoiceMatrix.type to {
                    // The field is cast to Question here; when the accordion layout is preferred
                    // for that question, the accordion panel is used, otherwise the standard
                    // matrix panel.
                    if (QuestionConfig.isMatrixAccordionLayoutPreferred(it as Question)) R.layout.rewards_nre_single_choice_matrix_accordion_panel
                    else R.layout.rewards_nre_single_choice_matrix_panel
                },
                QuestionConfig.MultiChoicesMatrix.type to {
                    if (QuestionConfig.isMatrixAccordionLayoutPreferred(it as Question)) R.layout.rewards_nre_multi_choices_matrix_accordion_panel
                    else R.layout.rewards_nre_multi_choices_matrix_panel
                },
                QuestionConfig.BestWorst.type to { R.layout.rewards_nre_best_worst_panel },
                QuestionConfig.MaxDiff.type to { R.layout.rewards_nre_max_diff_panel }
            )
        }

        /**
         * Looks up the field's type and invokes its function with the field; a type absent from
         * the map falls back to the superclass choice.
         */
        override fun getFieldPosition(field: Field): Int =
            panelsByType[field.type]?.invoke(field) ?: super.getFieldPosition(field)

        /**
         * Each block gets a new SegmentPageFlowFragment.
         */
        override fun createBlockView(document: Document, block: Block): BlockFieldsView
            = SegmentPageFlowFragment()

        override fun createDocumentLayout(document: Document): SimpleBlockView
            = SurveyEndPage()
    }


    companion object

    /**
     * Cached data for the survey's task is removed only when a survey is passed; the toolbar quit
     * path and the feedback-result path pass null, so only the exit dialog's non-report choice
     * clears the cache. The invoker runs last, after subscriptions are cleared.
     */
    private fun finishSurvey(actionInvoker: ActionInvoker, survey:SmRewardsSurvey?) {
        survey?.let {
            RewardsSurveyCache.getInstance()
                .removeAllSurveyData(survey.surveyTaskId)
        }
        dataStore.clear()
        actionInvoker.execute()
    }

    /**
     * The dialog is shown first, then a "Report Survey Clicked" event is sent with the survey id.
     */
    private fun abortSurvey(context: SurveyContext, actionInvoker: ActionInvoker) {
        val currentSurvey = context.survey as SmRewardsSurvey
        val surveyId = currentSurvey.id
        showExitDialog(context, surveyId, actionInvoker)
        context.let {
            analyticsHandler.sendEvent(ExitSurvey.ExitSurveyScreen, null,
                ExitSurvey.CTAActionType("Report Survey Clicked"),
                ExitSurvey.SurveyId(surveyId)
            )
        }
    }

    private fun warnMoreUnsupported() {
        Logger2.i("More toolbar button is not supported in SM Rewards")
    }

    /**
     * Opens the feedback activity directly, without the exit dialog, using request code 12 and the
     * ExitSurveyScreen screen name.
     */
    private fun openFeedback(context: SurveyContext, actionInvoker: ActionInvoker){
        val currentSurvey = context?.survey as SmRewardsSurvey
        val activity = context.activity
        activity.startActivityForResult(
            GiveFeedbackActivity.createIntent(activity,
            email,
            "688a93e64018085f03700e51",
            currentSurvey.id,
            screenEventName = "ExitSurveyScreen"),
        12)
    }

    /**
     * The submit callback receives the chosen reason: REPORT opens the feedback activity and
     * leaves the survey open, while any other reason finishes the survey and clears its cache. In
     * both cases a Submit event carrying the reason's name is sent afterwards; the cancel callback
     * only records a Cancel event.
     */
    private fun showExitDialog(context: SurveyContext, surveyId: String, actionInvoker: ActionInvoker) {
        val currentSurvey= context.survey as SmRewardsSurvey
        val activity= context.activity
        ExitSurveyDialog(
            activity,
            Reason.REPORT,
            {
                when (it) {
                    Reason.REPORT -> {
                        activity.startActivityForResult(
                            GiveFeedbackActivity.createIntent(
                                activity,
                                email,
                                "688a93e64018085f03700e51", surveyId, screenEventName = "ExitSurveyScreen"),
                            12)
                    }
                    else -> finishSurvey(actionInvoker, currentSurvey)
                }

                analyticsHandler.sendEvent(ExitSurvey.ExitSurveyScreen, null,
                    ExitSurvey.SurveyId(currentSurvey.id),
                    ExitSurvey.CTAActionType("Submit"),
                    ExitSurvey.Reason(it.name))
            },
            {
                analyticsHandler.sendEvent(ExitSurvey.ExitSurveyScreen,
                    null,
                    ExitSurvey.CTAActionType("Cancel"))
            }).show()
    }


    /**
     * Paste support in the renderer follows the survey's pasteEnabled flag.
     */
    override fun createRenderer(context: SurveyContext): PanelLayout =
        FixedFeatureFlags().apply { setEnabled((context.survey as SmRewardsSurvey).pasteEnabled) }

    /**
     * Each call starts a fresh response stamped with the current time as its start-modify
     * timestamp.
     */
    override fun loadResponse(context: SurveyContext): SurveyResponse =
        SurveyResponse().apply {
            init(context.survey, collectorName ?: "defaultCollector")
            setStartModifyTimestamp(System.currentTimeMillis())
        }

    /**
     * Only the modified timestamp is updated; nothing is stored here.
     */
    override fun saveResponse(context: SurveyContext, response: SurveyResponse) {
        response.modifiedTimestamp = System.currentTimeMillis()
    }

    /**
     * A new injector is built on each call, so each call performs injection again.
     */
    override fun createTheme(context: SurveyContext): ThemeProvider =
        ThemeInjector(context.activity).rewardsSmartUiTheme

    override fun createRenderFactory(context: SurveyContext): DocumentFactory = FieldPanelFactory()

    /**
     * speedingThreshold is converted with toInt() and paired with warningUiLimit to form the
     * quality setting for the speeding handler.
     */
    override fun createSurveyModel(context: SurveyContext): LayoutBinder =
        (context.survey as SmRewardsSurvey).run {
            SpeedingWarningHandler(context, QualitySetting(speedingThreshold.toInt(), warningUiLimit), analyticsHandler)
        }

    /**
     * Hands this controller and the context to the result handler.
     */
    override fun createPageBinder(context: SurveyContext): DocumentPresenter.ActivityResultHandler =
        FeedbackActivityResultHandler(context, this)

    fun setCollector(collectorName: String?) {
        this.collectorName = collectorName
    }

    /**
     * On RESULT_OK, a false or missing "result" extra finishes the survey without clearing its
     * cache, while a true extra leaves it open; any other result code only logs.
     */
    fun handleFeedbackResult(context: SurveyContext, requestCode: Int, resultCode:Int, data: Intent, controller: ActionInvoker) {
        if (resultCode == Activity.RESULT_OK) {
            if (!data.getBooleanExtra("result", false)) {
                finishSurvey(controller, null)
            }
        } else {
            Logger2.log("User quit, aborting")
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun onToolbarButton(context: SurveyContext, viewId: String, view: View?, controller: ActionInvoker) {
        // View ids not listed here are ignored; the quit id finishes at once without a dialog,
        // while abort goes through the exit dialog.
        when (viewId){
            "NreReportToolbarButton" -> openFeedback(context, controller)
            "NreMoreToolbarButton" -> warnMoreUnsupported()
            "RewardsUserQuitSurveyTaking" -> finishSurvey(controller, null)
            "NreAbortToolbarButton" -> abortSurvey(context, controller)
        }
    }
}
