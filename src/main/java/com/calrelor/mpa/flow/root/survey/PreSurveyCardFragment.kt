/*
 * Shows a survey's pre-start card with reward, estimated time and instructions, and lets the user
 * start or decline it. The fragment builds a SurveyFlowPresenter from its arguments and binds to
 * its streams: metadata fills the card, navigation state switches between hidden, "thinking" and
 * closed panels, and navigation points launch the survey or finish the activity. The first resume
 * calls onStart, later resumes call refresh, and every pause calls showLoading. Decline and back
 * requests either finish at once or open a confirmation dialog, depending on the current
 * navigation state.
 */
package com.calrelor.mpa.flow.root.survey

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.jakewharton.rxbinding2.view.clicks
import com.calrelor.coreext.data.answer.SurveyResponse
import com.calrelor.mpa.data.models.InternalSurveyMetaData
import com.calrelor.mpa.data.models.PreSurveyCardInstructions
import com.calrelor.mpa.data.models.SurveyMetaData
import com.calrelor.mpa.flow.root.survey.SurveyFlowPresenter.SurveyEvent
import com.calrelor.mpa.flow.root.survey.SurveyFlowPresenter.SurveyState
import com.calrelor.mpa.shared.BaseToolbarFragment
import com.calrelor.mpa.shared.ViewState
import com.calrelor.rewards.R
import io.reactivex.disposables.Disposable
import app.survey3.InputBlockingBinding
import app.survey3.PresentationState
import app.survey3.SurveyDialogFactory
import app.binding.SurveyBaseBinding
import app.ext.connectProgressable
import app.ext.disposeBy
import app.ext.formatCurrency
import app.ext.subscribeNextOnly
import app.ext.subscribeTo
import app.logging.Logger2 as Logger
import rewards.BadPanelistFragment
import rewards.InstructionsAdapter
import animation.loadingConsumer

class PreSurveyCardFragment : BaseToolbarFragment<SurveyFlowPresenter, SurveyBaseBinding>(), InputBlockingBinding {

    companion object {
        private const val ARG_SURVEY_META_DATA = "ARG_SURVEY_META_DATA"
        private const val ARG_SURVEY_ORIGIN = "ARG_SURVEY_ORIGIN"
        private const val USER_EMAIL = "USER_EMAIL"
        private const val KEY_NEXT_SURVEY_CLOSED_ILLUSTRATION = "KEY_NEXT_SURVEY_CLOSED_ILLUSTRATION"
        private const val PREFERENCES_NAME = "PreSurveyCardPreferences"
        private const val SPILLED_MILK_ILLUSTRATION = "SPILLED_MILK_ILLUSTRATION"
        private const val SPOILED_BANANA_ILLUSTRATION = "SPOILED_BANANA_ILLUSTRATION"
        private const val GONE_VISIBILITY = View.GONE

        /**
         * Packs metadata, origin and email into the arguments bundle; getSurveyMetaData,
         * getSurveyOrigin and userEmail read them back, each with its own fallback when missing.
         */
        fun newInstance(metaData: SurveyMetaData, origin: String, email: String) : PreSurveyCardFragment {
            val fragment = PreSurveyCardFragment()
            val args = Bundle()
            args.putParcelable(ARG_SURVEY_META_DATA, metaData)
            args.putString(ARG_SURVEY_ORIGIN, origin)
            args.putString(USER_EMAIL, email)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var viewModel : SurveyFlowPresenter
    /**
     * Builds a fresh presenter from the arguments on every call and stores it in the lateinit
     * field; setupBindings, setupNavigation and the lifecycle methods read viewModel, so they
     * depend on this having run first.
     */
    override fun getViewModel(): SurveyFlowPresenter {
        viewModel = SurveyFlowPresenter(
            getSurveyMetaData(),
            mobilePanelApp.client,
            mobilePanelApp.analyticsHandler,
            getSurveyOrigin(),
            userEmail
        )
        return viewModel
    }

    /**
     * Lets onResume tell the first resume of this instance from later ones.
     */
    private var firstResume: Boolean = true
    private lateinit var abortDialog: AlertDialog
    private var instructionsDisposable: Disposable? = null
    /**
     * Falls back to an empty string when there are no arguments or no stored email.
     */
    private val userEmail : String by lazy { arguments?.getString(USER_EMAIL) ?: "" }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_pre_survey_card
    }

    override fun setupBindings() {
        bindLoadStatus(viewModel.metaLoadStatus)

        binding.actionButton.clicks().subscribe {
            Logger.info("Start survey button clicked!")
            viewModel.startSurvey()
        }.disposeBy(disposeBag)

        // The subtitle works as a decline link. It passes navigatingBack = false, so only a Failed
        // state finishes at once; Loading, Done and Unavailable open the confirmation dialog.
        binding.subtitleText.clicks().subscribe { handleAbortRequest(false) }.disposeBy(disposeBag)

        // Shows the button's loading look while the start request is in the Loading view state.
        viewModel.startLoadStatus.map { it is ViewState.Loading }
            .subscribeTo(binding.actionButton.loadingConsumer())
            .disposeBy(disposeBag)

        // Ties both buttons to the same start status; the bare subscribe() is what activates the
        // chain.
        viewModel.startLoadStatus
            .connectProgressable(binding.actionButton)
            .connectProgressable(binding.subtitleText)
            .subscribe()
            .disposeBy(disposeBag)

        viewModel.surveyMetaData.subscribeNextOnly { surveyMetaData ->
            showSurveyMeta(surveyMetaData)
        }.disposeBy(disposeBag)

        // Done and Unavailable both show the thinking icon with the full card, Failed shows the
        // closed illustration with most content hidden, and Loading hides the whole content
        // layout.
        viewModel.navigationState.subscribeNextOnly { state ->
            when (state) {
                is SurveyState.Loading -> hideClosedPanel()
                is SurveyState.Done -> {
                    showThinkingState()
                    showClosedPanelContent()
                }
                is SurveyState.Unavailable -> {
                    showThinkingState()
                    showClosedPanelContent()
                }
                is SurveyState.Failed -> {
                    showSurveyClosed()
                }
            }
        }.disposeBy(disposeBag)

        setNavigationIcon(R.drawable.icn_cross)
    }

    override fun setupOneTimeBindings() {
        // take(1) means the bad-respondent sheet is shown at most once per setup, even if the
        // metadata stream emits again.
        viewModel.surveyMetaData
            .take(1)
            .subscribe { metaData: SurveyMetaData ->
                if (metaData.badRespondent()) {
                    activity?.let {
                        BadPanelistFragment(metaData).show(it.supportFragmentManager, "BadPanelist")
                    }
                }

            }
            .disposeBy(disposeBag)
    }

    override fun setupNavigation() {
        // Events are ignored while the fragment has no context, and only Styled presentation
        // states trigger navigation.
        viewModel.navigationPoint.subscribe {
            if (context != null) {
                val presentationState = it.valueOrNull
                if (presentationState is PresentationState.Styled) {
                    when (presentationState.value) {
                        is SurveyEvent.SurveyLoaded -> {
                            val event = presentationState.value
                            // A new response is initialised for the loaded survey under
                            // "defaultCollector" and handed to the launcher, and the host activity
                            // is then finished.
                            SurveyResponse().apply { init(event.survey, "defaultCollector")}
                                .let {
                                    SurveyLauncher.instance.launch(this@PreSurveyCardFragment.requireActivity(), event.survey, it, userEmail)
                                    finishActivity()
                                }

                        }
                        is SurveyEvent.SurveyRejected -> {
                            finishActivity()
                        }
                    }
                }
            }
        }.disposeBy(disposeBag)
    }

    override fun getTitle(): String {
        return resources.getString(R.string.surveyDetailsPreSurveyCard)
    }

    override fun onResume() {
        super.onResume()

        // Example: the first resume calls onStart; returning from another screen later calls
        // refresh.
        if (firstResume) {
            firstResume = false
            viewModel.onStart()
        }
        else {
            viewModel.refresh()
        }
    }

    override fun onPause() {
        super.onPause()

        // Puts the presenter back into loading on every pause, so the card reloads through refresh
        // on the next resume.
        viewModel.showLoading()
    }

    override fun onDestroyView() {
        // The dialog is only created inside showAbortDialog, so the isInitialized check avoids
        // touching an unset lateinit. A showing dialog is dismissed before its view goes away.
        if (::abortDialog.isInitialized && abortDialog.isShowing) {
            abortDialog.dismiss()
        }
        super.onDestroyView()
    }

    override fun navigateBack() {
        handleAbortRequest(true)
    }

    private fun getSurveyMetaData(): SurveyMetaData {
        // Fallback metadata that cannot start, with task id 0 and not a bad respondent.
        return arguments?.getParcelable<SurveyMetaData>(ARG_SURVEY_META_DATA) ?: InternalSurveyMetaData(canStart = false, surveyTaskId = 0, badRespondent = false)
    }

    private fun getSurveyOrigin(): String {
        return arguments?.getString(ARG_SURVEY_ORIGIN) ?: "null retrieval"
    }

    private fun hideClosedPanel() {
        binding.contentLayout.visibility = GONE_VISIBILITY
    }

    private fun handleAbortRequest(navigatingBack: Boolean) {
        // Decision table: Failed always finishes, Unavailable finishes only on back navigation,
        // and every other case asks for confirmation. For example, Unavailable with a subtitle tap
        // still shows the dialog. The presenter is disposed before the activity finishes.
        if ((viewModel.navigationState.value is SurveyState.Unavailable &&
                    navigatingBack) || viewModel.navigationState.value is SurveyState.Failed) {
            viewModel.dispose()
            finishActivity()
        }
        else {
            showAbortDialog(navigatingBack)
        }
    }

    private fun loadPreSurveyInstructions(surveyMetaData: SurveyMetaData) {
        with(surveyMetaData) {
            if (detailsCopy() != null) {
                Logger.info("pre-survey card instructions found in default copy")
                // showInstructions runs inside runCatching, so both a JSON parse error and a
                // failure while filling the list are only logged, and the instructions area is
                // left as it was.
                val result = runCatching {
                    val preSurveyDetails: PreSurveyCardInstructions =
                        Gson().fromJson(detailsCopy(), PreSurveyCardInstructions::class.java)
                    showInstructions(preSurveyDetails)
                }
                result.exceptionOrNull()?.let { throwable ->
                    Logger.error("Error parsing pre-survey card instructions JSON: ${throwable.message}")
                }
            } else {
                // Drops the subscription from any earlier metadata emission, so repeated emissions
                // do not stack listeners on surveyIdentity. The new subscription is also added to
                // disposeBag for teardown.
                instructionsDisposable?.dispose()
                val identityDisposable = viewModel.surveyIdentity
                    .subscribeNextOnly {
                        Logger.info("pre-survey card instructions not found in default copy, setting from local repository")
                        showInstructions(it)
                    }
                identityDisposable.disposeBy(disposeBag)
                instructionsDisposable = identityDisposable
            }
        }
    }

    private fun showAbortDialog(navigatingBack: Boolean) {
        activity?.let{ hostActivity ->
            val onDialogInteractionListener = DialogInterface.OnClickListener { _: DialogInterface, which: Int ->
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        Logger.info("User confirmed rejecting the survey")
                        viewModel.rejectSurvey(navigatingBack)
                    }
                    DialogInterface.BUTTON_NEGATIVE -> Logger.info("User cancelled terminating the survey")
                }
            }

            abortDialog = SurveyDialogFactory.createExitDialog(
                    hostActivity,
                    onDialogInteractionListener,
                    hostActivity.getString(R.string.surveyAbortConfirmationButtonNre),
                    hostActivity.getString(R.string.surveyAbortCancelButtonNre)
                )
            abortDialog.show()
        }
    }

    private fun showThinkingState() {
        setContentVisibility(View.VISIBLE)

        binding.iconImage.setImageResource(R.drawable.ic_thinking_brain)
    }

    private fun showSurveyClosed() {

        // Alternates between the two illustrations each time the closed state is shown
        val preferences = context?.getSharedPreferences(
            PREFERENCES_NAME, Context.MODE_PRIVATE
        )

        // Worked sequence: with no stored value, the milk image is shown and banana is stored; the
        // next time, banana is shown and milk is stored, and so on. Without a context, preferences
        // is null, so milk is always shown and nothing is saved.
        val (imageRes, illustrationEnumText) = when (preferences?.getString(
            KEY_NEXT_SURVEY_CLOSED_ILLUSTRATION, null
        )) {
            SPOILED_BANANA_ILLUSTRATION -> Pair(
                R.drawable.ic_expired_banana,
                SPILLED_MILK_ILLUSTRATION
            )
            else -> Pair(R.drawable.ic_spilled_milk, SPOILED_BANANA_ILLUSTRATION)
        }
        preferences?.edit()?.putString(KEY_NEXT_SURVEY_CLOSED_ILLUSTRATION, illustrationEnumText)
            ?.apply()
        binding.iconImage.setImageResource(imageRes)

        binding.labelTwo.text = resources.getString(R.string.surveyClosedMessagePreSurveyCard)

        // Hides the card's text and buttons, leaving the icon, labelTwo and the instruction list
        // inside the visible content layout.
        setContentVisibility(GONE_VISIBILITY)
        showClosedPanelContent()
    }

    private fun showClosedPanelContent() {
        binding.contentLayout.visibility = View.VISIBLE
    }

    /**
     * labelTwo and itemList are deliberately not touched here, so they keep whatever the
     * instructions set.
     */
    private fun setContentVisibility(visibility: Int) {
        binding.headerText.visibility = visibility
        binding.labelOne.visibility = visibility
        binding.labelThree.visibility = visibility
        binding.labelFour.visibility = visibility
        binding.actionButton.visibility = visibility
        binding.subtitleText.visibility = visibility
        binding.closeIcon.visibility = visibility
    }

    /**
     * Each call replaces the title, layout manager and adapter, so the last loaded instructions
     * win.
     */
    private fun showInstructions(instructions: PreSurveyCardInstructions) = with(binding) {
        labelTwo.text = instructions.title
        val adapter = InstructionsAdapter(instructions.instructions)
        itemList.visibility = View.VISIBLE
        itemList.layoutManager = LinearLayoutManager(itemList.context)
        itemList.adapter = adapter
        itemList.setHasFixedSize(true)
    }

    private fun showSurveyMeta(surveyMetaData: SurveyMetaData) = with(binding) {
        // The reward is formatted as currency before it is placed in the credits string.
        headerText.text = resources.getString(
            R.string.estimatedCreditsPreSurveyCard,
            surveyMetaData.reward().formatCurrency().toString())

        labelOne.text = resources.getString(
            R.string.estimatedTimePreSurveyCard,
            surveyMetaData.lengthOfInterview().toString())

        // Runs on each metadata emission, after the reward and time texts are set.
        loadPreSurveyInstructions(surveyMetaData)
    }
}
