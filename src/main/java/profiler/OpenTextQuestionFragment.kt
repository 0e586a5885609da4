/*
 * Shows one open-text profiler question and feeds what the user types into OpenTextViewModel.
 * getViewModel builds the view model from the question argument and the activity's secondary event
 * stream. setupViews binds the shared navigation buttons, caps zip code input and opens the
 * keyboard. onResume wires text changes, validity and the next, skip and back clicks to the view
 * model, then starts its answer observation last. onPause hides the keyboard again.
 */
package profiler

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.view.inputmethod.InputMethodManager

import animation.toggleEnableConsumer

import com.calrelor.rewards.R

import app.binding.AbstractQuestionInputBinding
import app.binding.NavigationButtonsBinding

import app.ext.addToDisposeBag
import app.ext.bindConsumer
import app.ext.hideKeyboard
import app.ext.subscribeNextOnly

import app.logging.Logger2

import com.jakewharton.rxbinding2.view.clicks

import com.jakewharton.rxbinding2.widget.textChangeEvents

class OpenTextQuestionFragment : BaseProfilerFragment<OpenTextViewModel, AbstractQuestionInputBinding>() {

    private lateinit var viewModel: OpenTextViewModel
    private lateinit var profilerButtonsBinding: NavigationButtonsBinding

    /**
     * Also stores the instance in the lateinit viewModel that profilerViewModel and setupViews
     * read. questionArg!! throws if putArguments never supplied a question.
     */
    override fun getViewModel(): OpenTextViewModel =
        OpenTextViewModel(questionArg!!, answerConsumer.getSecondaryEvents()).also { viewModel = it }

    override val profilerViewModel: BaseProfilerViewModel
        get() = viewModel

    override fun getLayoutRes(): Int =
        R.layout.fragment_open_text_question

    override fun setupViews() {
        // Binds the navigation buttons from the same root as binding; the posted configureButtons
        // call and the onResume subscriptions all read this field.
        profilerButtonsBinding = NavigationButtonsBinding.bind(binding.root)
        if (viewModel.question.isZipcodeQuestion()) {
            // Zip codes are limited to five characters
            val inputFilters = ArrayList<InputFilter>()
            // The layout's existing filters are kept and the length filter is appended, so they
            // still apply.
            inputFilters.addAll(binding.inputText.filters)
            inputFilters.add(InputFilter.LengthFilter(5))
            binding.inputText.filters = inputFilters.toTypedArray()
        }

        // Posted to the main looper, so configureButtons runs in a later message, after setupViews
        // has returned.
        Handler(Looper.getMainLooper()).post {
            configureButtons(
                next = profilerButtonsBinding.nextButton,
                skip = profilerButtonsBinding.skipButton,
                back = profilerButtonsBinding.backButton
            )
        }

        bindNextButton(profilerButtonsBinding.nextButton)
        bindSkipButton(profilerButtonsBinding.skipButton)
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(binding.inputText, 0)
    }

    /**
     * Closes the keyboard that setupViews opened with showSoftInput.
     */
    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    override fun onResume() {
        super.onResume()

        bindInputBlocking(binding.inputBlocking.inputBlockingView)

        // Next is enabled only while validState is true. validState starts false, so next stays
        // disabled until a valid answer arrives.
        viewModel.validState
            .map { it }
            .bindConsumer(profilerButtonsBinding.nextButton.toggleEnableConsumer())
            .addToDisposeBag(disposeBag)

        // textChangeEvents emits the current text on subscription, so an empty field sends "" and
        // next stays disabled. Each later edit updates answerState and validState, and errors are
        // only logged.
        binding.inputText.textChangeEvents().subscribe({ viewModel.updateAnswer(it.text().toString()) }, { Logger2.error("Binding ${it.message}") })
            .addToDisposeBag(disposeBag)

        // Each click goes straight to the view model, which sends a ProfileAnswerWrapper into the
        // activity's secondary event stream.
        profilerButtonsBinding.nextButton.clicks().subscribeNextOnly { viewModel.next() }
            .addToDisposeBag(disposeBag)
        profilerButtonsBinding.skipButton.clicks().subscribeNextOnly { viewModel.skip() }
            .addToDisposeBag(disposeBag)
        profilerButtonsBinding.backButton.clicks().subscribeNextOnly { viewModel.goBack() }
            .addToDisposeBag(disposeBag)

        // Runs after the text subscription, so its first pass already sees the field's current
        // text.
        viewModel.observeAnswer()
    }

}
