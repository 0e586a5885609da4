/*
 * Final page of a survey flow. When it scrolls into view, it sets the survey's status from the
 * screen's completion state, caches the response with a fresh timestamp and hands both to a
 * SurveySubmitPresenter for upload. The presenter's streams then drive the page. submitStatus
 * shows or stops a looping Lottie animation, and it and resubmitStatus raise error snackbars.
 * submissionState toggles an inline error block with a retry button, and navigationEvents open the
 * end-page activity and finish the host activity. onViewCreated must run before onScrollStarted,
 * because it binds the views and creates the presenter that onScrollStarted calls.
 */
package com.calrelor.mpa.flow.root.survey

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import animation.loadingConsumer
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.jakewharton.rxbinding2.view.clicks
import com.calrelor.coreext.data.answer.SurveyResponse
import com.calrelor.mpa.core.MobilePanelApp
import com.calrelor.mpa.data.models.MPAError
import com.calrelor.mpa.data.models.SmRewardsSurvey
import com.calrelor.mpa.data.models.SubmittableSurvey
import com.calrelor.mpa.data.services.implementations.RewardsSurveyCache
import com.calrelor.mpa.shared.ViewState
import com.calrelor.mpa.shared.handlers.SurveyTakingEvent
import com.calrelor.mpa.shared.widgets.PrimaryButton
import com.calrelor.nre.ui.activity.DocumentScreen
import com.calrelor.rewards.R
import app.ext.addToContainer
import app.ext.bindConsumer
import app.ext.bindViewClickable
import app.ext.subscribeNextOnly
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import app.logging.Logger2 as Logger
import app.survey2.SimpleBlockView
import app.survey3.PresentationState
import ui.snackbar.SnackBarHost

class SurveyEndPage : SimpleBlockView() {
    override fun getLayout(): Int =
        R.layout.sm_segment_page_flow_end

    /**
     * Assigned only in createViewModel, during onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: SurveySubmitPresenter
    /**
     * Collects the subscriptions made by the bind methods so they share one lifetime.
     */
    private var disposeBag = CompositeDisposable()
    /**
     * Handed to the presenter at construction; this page does not read it itself.
     */
    private val flowCallbacks = SurveyTakingEvent.SurveyPageBase.SurveyPageViewed()

    private lateinit var tryAgainButton: PrimaryButton
    private lateinit var errorMessageTitle: TextView
    private lateinit var errorMessageBody: TextView
    private lateinit var errorIllustration: ImageView
    private lateinit var backgroundView: View
    /**
     * Nullable anchor for error snackbars; bindLoadStatus skips the snackbar when it is null.
     */
    private var pageRootView: View? = null

    private lateinit var bananaAnimation: LottieAnimationView

    override fun onViewCreated(container: ViewGroup?, inflater: LayoutInflater?) {
        super.onViewCreated(container, inflater)

        // A null container or any missing view id fails here with an exception, before the
        // presenter is created.
        tryAgainButton = container!!.findViewById(R.id.tryAgainButton)
        errorMessageTitle = container.findViewById<TextView>(R.id.errorMessageTitle)!!
        errorMessageBody = container.findViewById<TextView>(R.id.errorMessageBody)!!
        errorIllustration = container.findViewById<ImageView>(R.id.errorIllustration)!!
        bananaAnimation = container.findViewById<LottieAnimationView>(R.id.lottieAnimation)!!
        backgroundView = container.findViewById<View>(R.id.page_flow_end_scroll_view)!!
        pageRootView = container.rootView

        // Order matters: the bind methods subscribe to presenter streams and touch the views, so
        // the views and the presenter must exist first.
        createViewModel()
        bindSubmission()
        bindNavigation()
    }

    override fun onScrollStarted(scale: Int, alignment: Int) {
        super.onScrollStarted(scale, alignment)
        // Clears any error block left over from an earlier failed attempt before a new submission
        // starts.
        hideErrorViews()

        // Throws ClassCastException if the screen's document is not an SmRewardsSurvey.
        val survey = screen.document as SmRewardsSurvey
        survey.status = computeSurveyStatus()

        val surveyResponse = screen.documentInput as SurveyResponse
        // Stamped before caching, so the cached copy carries the time the end page was reached.
        surveyResponse.modifiedTimestamp = System.currentTimeMillis()
        // The response is stored under the survey's task id before the upload begins.
        RewardsSurveyCache.getInstance().storeResponse(surveyResponse, survey.surveyTaskId)

        Logger.info("Survey completed. Submitting user response to server")
        viewModel.startSubmission(survey, surveyResponse)
    }

    /**
     * Maps a state to true only for Loading; it drives the retry button's loading indicator.
     */
    private object LoadingStatePredicate : (ViewState) -> Boolean {
        override fun invoke(state: ViewState): Boolean {
            return state is ViewState.Loading
        }
    }

    private val mobilePanelApp: MobilePanelApp
        get() = supportActivity?.application as MobilePanelApp

    private fun bindBananaAnimation(observable: Observable<ViewState>) {
        // Loading starts the loop, Error and Empty stop and hide it, and any other state leaves
        // the animation as it is.
        val loadingDisposable = observable.subscribe {
            when (it) {
                is ViewState.Loading -> startBananaAnimation()
                is ViewState.Error -> hideBananaAnimationView()
                is ViewState.Empty -> hideBananaAnimationView()
            }
        }

        loadingDisposable addToContainer disposeBag
    }

    private fun startBananaAnimation() {
        bananaAnimation.apply {
            visibility = View.VISIBLE
            // Loops from the first frame until hideBananaAnimationView cancels it.
            repeatCount = LottieDrawable.INFINITE
            repeatMode = LottieDrawable.RESTART
            playAnimation()
        }
    }

    private fun createViewModel() {
        viewModel = SurveySubmitPresenter(
                mobilePanelApp.client,
                mobilePanelApp.analyticsHandler,
                flowCallbacks
        )
    }

    private fun hideErrorViews() {
        errorMessageTitle.visibility = View.GONE
        errorMessageBody.visibility = View.GONE
        tryAgainButton.visibility = View.GONE
        errorIllustration.visibility = View.GONE
        // Undoes the tinted background that showErrorViews applies.
        backgroundView.setBackgroundColor(ContextCompat.getColor(mobilePanelApp.baseContext, android.R.color.transparent))
    }

    private fun hideBananaAnimationView() {
        bananaAnimation.cancelAnimation()
        bananaAnimation.visibility = View.GONE
    }

    private fun bindLoadStatus(loadStatus: Observable<ViewState>) {
        // Reacts only to Error states, on the main thread, by showing a snackbar built from the
        // error.
        loadStatus
                .observeOn(AndroidSchedulers.mainThread())

                .subscribeNextOnly { viewState ->
                    if (viewState is ViewState.Error) {
                        // No snackbar appears when the root view is missing or makeErrorView
                        // returns null.
                        pageRootView?.let { view ->
                            MPAError.makeErrorView(viewState.error, view.context)?.let { errorView ->
                                errorView.autoDismissTime = 5000L
                                SnackBarHost(view, errorView).show()
                            }
                        }
                    }
                } addToContainer disposeBag
    }

    private fun bindSubmission() {
        // The first submission gets the animation and snackbars. Resubmission gets only snackbars
        // and the retry button's clickable and loading states.
        bindBananaAnimation(viewModel.submitStatus)
        bindLoadStatus(viewModel.submitStatus)
        bindLoadStatus(viewModel.resubmitStatus)

        viewModel.submissionState.subscribe { submissionState ->
            when (submissionState) {
                SurveySubmitPresenter.SubmissionState.SUCCESS -> {
                    hideErrorViews()
                    // After a successful submission the quit tag is removed from the screen.
                    screen.removeTag("RewardsUserQuitSurveyTaking")
                }
                // If the presenter holds no submissionError, nothing is shown.
                SurveySubmitPresenter.SubmissionState.FAILURE -> viewModel.submissionError?.let {
                    // An offline error gets the offline strings; every other error gets the
                    // generic ones.
                    if (it.offline) {
                        errorMessageTitle.text = supportActivity.getString(R.string.offlineErrorTitleWhenSubmittingNre)
                        errorMessageBody.text = supportActivity.getString(R.string.offlineErrorMessageWhenSubmittingNre)
                    } else {
                        errorMessageTitle.text = supportActivity.getString(R.string.somethingWentWrongTitleWhenSubmittingNre)
                        errorMessageBody.text = supportActivity.getString(R.string.somethingWentWrongMessageWhenSubmittingNre)
                    }
                    showErrorViews()
                }
                // Progress feedback comes from the submitStatus animation, not from this stream.
                SurveySubmitPresenter.SubmissionState.IN_PROGRESS -> {}
            }
        } addToContainer disposeBag

        tryAgainButton
                .clicks()
                .subscribe {
                    // Each tap asks the presenter to submit again.
                    viewModel.retrySubmission()
                } addToContainer disposeBag

        // The button's clickability follows resubmitStatus while a retry runs.
        viewModel.resubmitStatus
                .bindViewClickable(tryAgainButton)
                .subscribe() addToContainer disposeBag

        // Loading maps to true, turning on the button's loading display; any other state maps to
        // false.
        viewModel.resubmitStatus
                .map(LoadingStatePredicate)
                .bindConsumer(tryAgainButton.loadingConsumer())
    }

    private fun bindNavigation() {
        val navDisposable = viewModel.navigationEvents
                .subscribe { state ->
                    when (state) {
                        is PresentationState.Styled -> {
                            // Picks the end-page intent from the kind of finished state.
                            when (state.value) {
                                is SurveySubmitPresenter.SurveyFinishedState.FinishedSurvey -> {
                                    // With local survey data the test intent is used, which
                                    // carries neither reward nor disqualification.
                                    val intent = if (viewModel.hasLocalSurveyData())
                                        EndPageActivity.createTestSurveyIntent(supportActivity)
                                    else {
                                        // The logged reward is in cents, for example 150 for a
                                        // 1.50 reward.
                                        Logger.info("Navigating to the end page. Reward is ${state.value.survey.reward} cents")
                                        EndPageActivity.createSurveyIntent(
                                                supportActivity,
                                                state.value.survey.reward,
                                                state.value.isDisqualified)
                                    }
                                    ContextCompat.startActivity(supportActivity, intent, null)
                                }
                                is SurveySubmitPresenter.SurveyFinishedState.FinishedSurveyWithModal -> {
                                    // The modal variant passes only modalInfo to the end page.
                                    Logger.info("Navigating to the modal end page. Reward is ${state.value.survey.reward} cents")
                                    val intent = EndPageActivity.createModalIntent(
                                            supportActivity, state.value.modalInfo)
                                    ContextCompat.startActivity(supportActivity, intent, null)
                                }
                            }
                        }
                        is PresentationState.Empty -> supportActivity?.onBackPressed()
                    }
                    // Runs for every navigation event, so the Empty case calls onBackPressed and
                    // then finishes the activity too.
                    supportActivity?.finish()
                }
        navDisposable addToContainer disposeBag
    }

    private fun showErrorViews() {
        errorMessageTitle.visibility = View.VISIBLE
        errorMessageBody.visibility = View.VISIBLE
        tryAgainButton.visibility = View.VISIBLE
        // Enabled again each time the block is shown, whatever state the retry stream left it in.
        tryAgainButton.isEnabled = true
        errorIllustration.visibility = View.VISIBLE
        // Tints the scroll view behind the error block; hideErrorViews resets it to transparent.
        backgroundView.setBackgroundColor(ContextCompat.getColor(mobilePanelApp.baseContext, R.color.nre_end_page_background_color))
    }

    /**
     * Maps the completion state to the status sent with the survey. For example, ForcedAbort
     * becomes Disqualified and InProgress becomes Error. A null state falls through to Started.
     */
    private fun computeSurveyStatus() = screen.completionState?.let {
        when (it) {
            DocumentScreen.CompletionState.InProgress -> {
                Logger.warn("Survey end page hit while survey still in progress!")
                SubmittableSurvey.StatusValue.Error
            }

            DocumentScreen.CompletionState.ForcedAbort -> {
                Logger.info("User was disqualified")
                SubmittableSurvey.StatusValue.Disqualified
            }

            DocumentScreen.CompletionState.Complete -> {
                Logger.info("Survey is complete")
                SubmittableSurvey.StatusValue.Complete
            }

            // A completion forced by survey logic is reported the same as a normal completion.
            DocumentScreen.CompletionState.ForcedComplete -> {
                Logger.info("Survey logic indicates the survey is complete")
                SubmittableSurvey.StatusValue.Complete
            }
        }
    } ?: run {
        // Reached only when the screen has no completion state.
        Logger.warn("Unexpected flow state")
        SubmittableSurvey.StatusValue.Started
    }
}
