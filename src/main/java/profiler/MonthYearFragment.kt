/*
 * Shows a profiler question as a month spinner and a year spinner, and turns the two picks into an
 * "MM/yyyy" answer in the model's answerSubject. Next, skip and back clicks go to the model's
 * submitDate, skip and goBack. A touch on either spinner sets nextEnabledSubject, and the model's
 * validation result in hasInteractedSubject enables or disables the next button.
 */
package profiler

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.widget.RxAdapterView
import com.calrelor.rewards.R
import app.binding.AbstractProfilerQuestionBinding
import app.binding.NavigationButtonsBinding
import app.ext.addToContainer
import app.ext.bindSubject
import app.ext.hideKeyboard
import app.ext.subscribeIoObserveMain
import app.ext.subscribeNextOnly
import io.reactivex.Observable
import app.survey3.StringResolver
import java.util.Calendar

class MonthYearFragment : BaseProfilerFragment<MonthYearViewModel, AbstractProfilerQuestionBinding>() {

    // Combines the month and year selections into an "MM/yyyy" answer.
    private fun bindSpinners() {

        // Each selection gives a position, and the text shown at that position is read back, so
        // the adapter must hold Strings or the cast throws.
        val firstSelection = RxAdapterView.itemSelections(binding.firstSpinner)
                .map { index: Int -> binding.firstSpinner.getItemAtPosition(index) as String }

        val secondSelection = RxAdapterView.itemSelections(binding.secondSpinner)
                .map { index: Int -> binding.secondSpinner.getItemAtPosition(index) as String }

        // combineLatest emits only after both spinners have reported a selection, then again on
        // every change; "March" with year y becomes "03/y".
        val answer = Observable.combineLatest(firstSelection, secondSelection,
                { month: String, year: String -> formatMonthYear(month, year) })


        answer.bindSubject(viewModel.answerSubject)
                .addToContainer(disposeBag)


        val nextButton = profilerButtonsBinding.nextButton
        val skipButton = profilerButtonsBinding.skipButton
        val backButton = profilerButtonsBinding.backButton

        configureButtons(nextButton, skipButton, backButton)
    }

    /**
     * Finds the month's number from its position in R.array.months, so position 4 gives "05". A
     * name outside the first twelve entries falls back to "01".
     */
    private fun formatMonthYear(month: String, year: String): String {
        val months = resources.getStringArray(R.array.months)
        val monthNumber = when (month) {
            months[0] -> "01"
            months[1] -> "02"
            months[2] -> "03"
            months[3] -> "04"
            months[4] -> "05"
            months[5] -> "06"
            months[6] -> "07"
            months[7] -> "08"
            months[8] -> "09"
            months[9] -> "10"
            months[10] -> "11"
            months[11] -> "12"
            else -> "01"
        }

        return "$monthNumber/$year"
    }

    override fun getViewModel(): MonthYearViewModel {
        val months = resources.getStringArray(R.array.months).asList()
        val currentYear = Calendar.getInstance()[Calendar.YEAR]
        // The range includes both ends, so with current year Y the year list holds 81 strings,
        // from Y-80 up to Y.
        val yearRange = currentYear - 80..currentYear

        viewModel = MonthYearViewModel(
                questionArg!!,
                yearRange.toList().map { it.toString() }.toMutableList(),
                months,
                answerConsumer.getSecondaryEvents(),
                currentYear,
                StringResolver(mobilePanelApp)
        )

        return viewModel
    }

    override fun setupBindings() {
        profilerButtonsBinding = NavigationButtonsBinding.bind(binding.root)
        // Posting moves the spinner binding to a later main-thread message, so it runs after the
        // next and skip bindings below.
        Handler(Looper.getMainLooper()).post {
            bindSpinners()
        }
        bindNextButton(profilerButtonsBinding.nextButton)
        bindSkipButton(profilerButtonsBinding.skipButton)
    }

    override fun getLayoutRes(): Int =
        R.layout.fragment_month_year_question

    override val profilerViewModel: BaseProfilerViewModel
        get() = viewModel

    override fun onStart() {
        super.onStart()
        hideKeyboard()

        bindInputBlocking(binding.inputBlockingBinding.inputBlockingView)

        profilerButtonsBinding.nextButton.clicks()
                .subscribeNextOnly {
                    // An invalid date is reported as an error view state through the primary
                    // events subject.
                    viewModel.submitDate(answerConsumer.getPrimaryEvents())
                }

        profilerButtonsBinding.skipButton.clicks()
                .subscribeNextOnly { viewModel.skip() }

        profilerButtonsBinding.backButton.clicks()
                .subscribeNextOnly { viewModel.goBack() }

        // The subject starts at false, so next stays disabled until validation emits true.
        viewModel.hasInteractedSubject.subscribeIoObserveMain()
                .subscribeNextOnly { profilerButtonsBinding.nextButton.isEnabled = it }
                .addToContainer(disposeBag)

        viewModel.bindValidation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Touching a spinner marks the question as interacted with.
        binding.firstSpinner.setOnTouchListener { view1, motionEvent ->
            viewModel.nextEnabledSubject.onNext(true)
            // Returning the view's own touch handling lets the spinner still open as usual.
            view1.onTouchEvent(motionEvent)
        }
        binding.secondSpinner.setOnTouchListener { view1, motionEvent ->
            viewModel.nextEnabledSubject.onNext(true)
            view1.onTouchEvent(motionEvent)
        }
    }

    /**
     * Reading either field before getViewModel or setupBindings assigns it throws.
     */
    private lateinit var viewModel: MonthYearViewModel
    private lateinit var profilerButtonsBinding: NavigationButtonsBinding
}
