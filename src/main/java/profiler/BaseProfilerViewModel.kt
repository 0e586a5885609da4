package profiler

import com.calrelor.mpa.shared.NullableStringSource
import com.calrelor.mpa.shared.ViewState
import io.reactivex.subjects.BehaviorSubject

/**
 * View model of one profiler question. Each sends its answer, skip, back or save to the profiler
 * presenter; a question type overrides the steps it offers.
 */
interface BaseProfilerViewModel : QuestionViewModel, NullableStringSource {
    fun next(source: BehaviorSubject<Boolean>? = null) {}

    fun onSelectionChanged(subject: BehaviorSubject<*>) {}

    fun submitDate(errorSubject: BehaviorSubject<ViewState>?) {}

    fun skip() {}

    fun goBack() {}

    /** The fragment showing the question. */
    interface Host : QuestionViewModel.Provider {
        val profilerViewModel: BaseProfilerViewModel

        override val questionViewModel: QuestionViewModel get() = profilerViewModel

        fun onNavigationFinished()
    }
}
