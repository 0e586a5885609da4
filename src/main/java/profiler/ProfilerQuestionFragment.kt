/*
 * Shows one single-choice question as a radio group backed by a TextQuestionViewModel: the checked
 * option's tag string is pushed into the view model's answerSubject, and canProceedSubject sets
 * whether the next button is enabled. getViewModel must run before setupBindings or
 * profilerViewModel, because both read the lateinit viewModel field it assigns. Every subscription
 * is added to disposeBag.
 */
package profiler

import android.os.Handler
import android.os.Looper
import android.view.View
import app.binding.AbstractOptionsBinding
import app.binding.NavigationButtonsBinding
import app.ext.addToContainer
import app.ext.andDo
import app.ext.bindSubject
import app.ext.composeIO
import app.ext.hideKeyboard
import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.widget.checkedChanges
import com.calrelor.rewards.R

class ProfilerQuestionFragment : BaseProfilerFragment<TextQuestionViewModel, AbstractOptionsBinding>() {

    private lateinit var profilerButtonsBinding: NavigationButtonsBinding

    /**
     * Assigned by [getViewModel] when the view model is created.
     */
    private lateinit var viewModel: TextQuestionViewModel

    /**
     * questionArg!! throws if the question argument is absent.
     */
    override fun getViewModel(): TextQuestionViewModel = TextQuestionViewModel(
            question = questionArg!!,
            activityLink = answerConsumer.getSecondaryEvents()
    ).also { viewModel = it }

    override fun setupBindings() {
        profilerButtonsBinding = NavigationButtonsBinding.bind(binding.root)
        viewModel.syncAnswerSubject()
        // generated data binding variable ids
        binding.setVariable(4, viewModel.getOptionPairs())
        binding.setVariable(1, viewModel.getAnswersOrDefault())

        // Applies the option pairs and answers at once, so the radio group shows its starting
        // selection before the posted listeners below subscribe.
        binding.executePendingBindings()

        /**
         * Bind radio group to updates to our viewModel.answerSubject
         */
        Handler(Looper.getMainLooper()).post {
            // skip(1) drops the value checkedChanges emits on subscribe, so only later changes
            // reach answerSubject. When no view matches the id, the safe call yields null and
            // toString() gives the string "null".
            binding.radioGroup.checkedChanges()
                    .skip(1)
                    .map { binding.radioGroup.findViewById<View>(it)?.tag.toString() }
                    .bindSubject(viewModel.answerSubject)
                    .addToContainer(disposeBag)
            viewModel.canProceedSubject
                    .subscribe { valid -> profilerButtonsBinding.nextButton.isEnabled = valid }
                    .addToContainer(disposeBag)
            configureButtons(profilerButtonsBinding.nextButton, profilerButtonsBinding.skipButton, profilerButtonsBinding.backButton)
        }

        // These run right away, before the block posted above runs.
        bindNextButton(profilerButtonsBinding.nextButton)
        bindSkipButton(profilerButtonsBinding.skipButton)
    }

    override fun getLayoutRes(): Int =
        R.layout.fragment_select_question

    override val profilerViewModel: BaseProfilerViewModel
        get() = viewModel

    override fun onResume() {
        super.onResume()
        hideKeyboard()
        bindInputBlocking(binding.inputBlocking.inputBlockingView)

        // Each resume adds new subscriptions to disposeBag alongside those from setupBindings.
        viewModel.canProceedSubject
                .composeIO()
                .andDo { profilerButtonsBinding.nextButton.isEnabled = it }
                .addToContainer(disposeBag)

        /**
         * Bind radio group to updates to our viewModel.answerSubject
         */
        binding.radioGroup.checkedChanges()
                .skip(1)
                .map { binding.radioGroup.findViewById<View>(it)?.tag.toString() }
                .bindSubject(viewModel.answerSubject)
                .addToContainer(disposeBag)

        // Passes the answerSubject itself, not its current value.
        profilerButtonsBinding.nextButton
                .clicks()
                .andDo { viewModel.onSelectionChanged(viewModel.answerSubject) }
                .addToContainer(disposeBag)

        profilerButtonsBinding.skipButton
                .clicks()
                .andDo { viewModel.onSkip() }
                .addToContainer(disposeBag)

        profilerButtonsBinding.backButton
                .clicks()
                .andDo { viewModel.onGoBack() }
                .addToContainer(disposeBag)

        // Runs after canProceedSubject is subscribed, so the next button gets the current
        // validity.
        viewModel.updateCanProceed()
    }
}
