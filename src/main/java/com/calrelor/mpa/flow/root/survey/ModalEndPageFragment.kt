/*
 * Shows a survey-finished modal screen built from a SurveyFinishedModalInfo passed in the fragment
 * arguments. It fills the labels and button from that info and animates a meter over a
 * spilled-milk illustration. The MeterViewModel made in getViewModel is kept in a field so that
 * button clicks and back navigation can forward to it. The hosting activity finishes once the view
 * model's presentation state turns Empty.
 */
package com.calrelor.mpa.flow.root.survey

import android.os.Bundle
import android.view.View

import app.binding.ProgressMeterBinding
import com.jakewharton.rxbinding2.view.clicks
import com.calrelor.mpa.data.models.SurveyFinishedModalInfo
import com.calrelor.mpa.shared.BaseToolbarFragment
import com.calrelor.mpa.shared.handlers.ModalEndEvent
import com.calrelor.mpa.shared.widgets.MeterAnimationView
import com.calrelor.rewards.R
import app.ext.disposeBy
import app.survey3.PresentationState
import app.rewards.MeterViewModel
import app.tracking.TrackedEvent
import java.util.concurrent.TimeUnit

class ModalEndPageFragment : BaseToolbarFragment<MeterViewModel, ProgressMeterBinding>() {

    companion object {
        private const val ARG_MODAL_INFO = "arg_modal_info"

        /**
         * This is the only shown way to attach the modal info. getModalInfo assumes the argument
         * is present.
         */
        fun newInstance(modalInfo: SurveyFinishedModalInfo): ModalEndPageFragment {
            return ModalEndPageFragment()
                .also {
                    val args = Bundle()
                    args.putParcelable(ARG_MODAL_INFO, modalInfo)
                    it.arguments = args
                }
        }
    }

    /**
     * Set only inside getViewModel. Reading it before getViewModel has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: MeterViewModel

    override fun getLayoutRes() = R.layout.fragment_modal_end_page

    override fun getPageConfig(): TrackedEvent {
        val footer = getModalInfo().footer
        // The feedback reason is derived from the footer text
        val reason = when {
            footer.contains("to slow down") -> ModalEndEvent.ModalFeedbackReason.Speeding
            footer.contains("language is relevant") -> ModalEndEvent.ModalFeedbackReason.InappropriateLanguage
            footer.contains("give thoughtful") -> ModalEndEvent.ModalFeedbackReason.ThoughtfulAnswers
            else -> ModalEndEvent.ModalFeedbackReason.ThoughtfulAnswers
        }
        return TrackedEvent(
            ModalEndEvent.ModalEndPageEvent,
            ModalEndEvent.ModalEndPageDefault,
            ModalEndEvent.ViewedEvent,
            ModalEndEvent.PoorResponseQualityEvent(reason.getLabel())
        )
    }

    override fun getViewModel() = MeterViewModel().apply {
        viewModel = this
    }

    override fun setupBindings() {
        bindModalContent()
        // throttleFirst keeps the first click and drops any others within the next 500 ms, so a
        // double tap calls onMainButtonClick once. The subscription ends with disposeBag.
        binding.actionButton.clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .subscribe { viewModel.onMainButtonClick() }
            .disposeBy(disposeBag)
    }

    override fun setupNavigation() {
        // Only the Empty state is acted on here; other states are ignored by this subscriber.
        viewModel.presentationState()
            .subscribe { state ->
                if (state is PresentationState.Empty) {
                    activity?.finish()
                }
            }
            .disposeBy(disposeBag)
        setNavigationIcon(R.drawable.icn_cross)
    }

    override fun getTitle() = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.meterView.showIllustration(MeterAnimationView.Illustration.SpilledMilkIllustration())
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the screen replays the whole step sequence.
        binding.meterView.playSteps(
            listOf(
                MeterAnimationView.AnimationStep.DelayStep,
                MeterAnimationView.AnimationStep.FillFramesStep(1, 2),
                MeterAnimationView.AnimationStep.DelayStep,
                MeterAnimationView.AnimationStep.FillRangeStep(0, 1, 2)
            )
        )
    }

    /**
     * Back is routed to the view model instead of popping directly. Closing then follows from the
     * Empty state handled in setupNavigation.
     */
    override fun navigateBack() {
        viewModel.onNavigateBack()
    }


    private fun getModalInfo(): SurveyFinishedModalInfo {
        // Throws NullPointerException when arguments or the parcel are absent, for example when
        // the fragment was created without newInstance.
        return arguments?.getParcelable<SurveyFinishedModalInfo>(ARG_MODAL_INFO)!!
    }

    private fun bindModalContent() {
        val modalInfo = getModalInfo()
        binding.apply {
            titleLabel.text = modalInfo.title
            subtitleLabel.text = modalInfo.subtitle
            percentLabel.text = modalInfo.body
            statusLabel.text = modalInfo.footer
            actionButton.primaryText = modalInfo.buttonTitle
        }
    }
}
