package profiler

/** A question's view model that can save its answer and end the run (the toolbar save). */
interface QuestionViewModel {
    fun save()

    /** A fragment showing a question. */
    interface Provider {
        val questionViewModel: QuestionViewModel
    }
}
