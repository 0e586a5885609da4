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
     * Also stores the instance in viewModel, so setupBindings and onResume must run after this or
     * the lateinit read throws; questionArg!! throws if the argument is null.
     */
    override fun getViewModel(): TextQuestionViewModel = TextQuestionViewModel(
            question = questionArg!!,
            answerSubject = answerConsumer.answerSubject
    ).also { viewModel = it }

    override fun setupBindings() {
        profilerButtonsBinding = NavigationButtonsBinding.bind(binding.root)
        viewModel.syncAnswerSubject()
        // generated data binding variable ids
        binding.setVariable(4, viewModel.optionPairs)
        binding.setVariable(1, viewModel.answersOrDefault)

        binding.executePendingBindings()

        /**
         * Bind radio group to updates to our viewModel.answerSubject
         */
        Handler(Looper.getMainLooper()).post {
            // checkedChanges emits the current checked id on subscribe; skip(1) keeps that initial
            // state out of answerSubject.
            binding.options.checkedChanges()
                    .skip(1)
                    .map { binding.options.findViewById<View>(it)?.tag.toString() }
                    .bindSubject(viewModel.answerSubject)
                    .addToContainer(disposeBag)
            viewModel.canProceedSubject
                    .subscribe { valid -> profilerButtonsBinding.next.isEnabled = valid }
                    .addToContainer(disposeBag)
            profilerButtonsBinding.next.configureButtons(profilerButtonsBinding.skip, profilerButtonsBinding.back)
        }

        profilerButtonsBinding.next.bindNextButton()
        profilerButtonsBinding.skip.bindSkipButton()
    }

    override val layoutRes: Int
        get() = R.layout.fragment_select_question

    override val profilerViewModel: ProfilerViewModel
        get() = viewModel

    override fun onResume() {
        super.onResume()
        hideKeyboard()
        binding.inputBlocking.inputBlockingView.bindInputBlocking()

        viewModel.canProceedSubject
                .composeIO()
                .andDo { profilerButtonsBinding.next.isEnabled = it }
                .addToContainer(disposeBag)

        /**
         * Bind radio group to updates to our viewModel.answerSubject
         */
        binding.options.checkedChanges()
                .map { binding.options.findViewById<View>(it)?.tag.toString() }
                .bindSubject(viewModel.answerSubject)
                .addToContainer(disposeBag)

        profilerButtonsBinding.next
                .clicks()
                .andDo { viewModel.onSave() }

        profilerButtonsBinding.skip
                .clicks()
                .andDo { viewModel.onSkip() }

        profilerButtonsBinding.back
                .clicks()
                .andDo { viewModel.onGoBack() }

        // Called last, after the subscriptions above are in place.
        viewModel.onResume()
    }
}
