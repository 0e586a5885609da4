/*
 * Holds a multi-select answer as a list of option tags and turns it into ProfileAnswerWrapper
 * events on activityLink for save, next, skip and back. Each list emitted into
 * selectedAnswersSubject sets canProceedSubject to whether the list is non-empty. That flag
 * decides whether save sends the list or null.
 */
package profiler

import com.calrelor.mpa.data.models.ProfileAnswerWrapper
import com.calrelor.mpa.data.models.ProfilerQuestion
import com.calrelor.mpa.shared.NullableStringSource
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import io.reactivex.rxkotlin.addTo
import app.ext.bindSubject

class ManySelectQuestionViewModel(
    private val question: ProfilerQuestion,
    private val activityLink: Subject<ProfileAnswerWrapper>
) : BaseProfilerViewModel {

    val selectedAnswersSubject = BehaviorSubject.create<List<String>>()
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Starts true when the question already has a stored answer, so a prefilled question can
     * proceed before any checkbox is touched.
     */
    val canProceedSubject = BehaviorSubject.createDefault(!question.answer.isNullOrEmpty())

    init {
        reset()
    }

    override fun reset() {
        selectedAnswersSubject.map { it.isNotEmpty() }.bindSubject(canProceedSubject).addTo(disposables)
    }

    override fun save() {
        activityLink.onNext(
            ProfileAnswerWrapper(
                if (canProceedSubject.value == true) {
                    selectedAnswersSubject.value
                } else {
                    null
                }, ProfileAnswerWrapper.Action.Save
            )
        )
    }


    override fun onSelectionChanged(subject: BehaviorSubject<*>) {
        // The argument is ignored. The current selection is sent, or null if nothing has been
        // emitted yet.
        activityLink.onNext(ProfileAnswerWrapper(selectedAnswersSubject.value))
    }

    fun onSkip() {
        activityLink.onNext(ProfileAnswerWrapper(null, ProfileAnswerWrapper.Action.Skip))
    }

    fun onGoBack() {
        activityLink.onNext(ProfileAnswerWrapper(null, ProfileAnswerWrapper.Action.GoBack))
    }


    fun getSelectedAnswers(): List<String> {
        selectedAnswersSubject.value?.let {
            // A live selection collapses into one comma-joined entry, so ["b", "c"] becomes
            // ["b,c"]. Otherwise stored answers are returned one per entry, with null texts as
            // empty strings.
            return listOf(it.joinToString(","))
        }

        question.answer?.map { it.answer ?: "" }?.let { answers ->
            return answers
        }

        return listOf()
    }

    fun getOptionPairs(): List<Pair<String?, String?>> {
        question.options?.let { options ->
            return options.map { Pair(it.name, it.text) }
        }
        return listOf()
    }

    fun getQuestion(): ProfilerQuestion {
        return question
    }


    fun updateCanProceed() {
        canProceedSubject.onNext(
            selectedAnswersSubject.hasValue() && selectedAnswersSubject.value?.isNotEmpty() ?: false
        )
    }

}
