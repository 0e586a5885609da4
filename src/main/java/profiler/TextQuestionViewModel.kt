/*
 * Holds a free-text profiler answer and turns it into ProfileAnswerWrapper events on activityLink.
 * resolveAnswerText gives the text in use: the typed value in answerSubject, or else the
 * question's previous or stored answer. Every emission into answerSubject works out
 * canProceedSubject again from that text. save and onSelectionChanged send the text as a one-item
 * list, cut at the first comma for Children questions. syncAnswerSubject seeds answerSubject from
 * the stored answer.
 */
package profiler

import com.calrelor.mpa.data.models.ProfileAnswerWrapper
import com.calrelor.mpa.data.models.ProfilerQuestion
import com.calrelor.mpa.shared.NullableStringSource
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import io.reactivex.rxkotlin.addTo
import app.ext.bindSubject

class TextQuestionViewModel(
    private val question: ProfilerQuestion,
    private val activityLink: Subject<ProfileAnswerWrapper>
) : BaseProfilerViewModel {

    val answerSubject: BehaviorSubject<String> = BehaviorSubject.create()
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    val canProceedSubject = BehaviorSubject.createDefault(false)

    init {
        reset()
    }


    override fun reset() {
        // This tests the resolved text, not the emitted value. Emitting the literal "null"
        // therefore still enables proceeding when a non-blank previous answer exists.
        answerSubject.map {
            !(resolveAnswerText().isBlank()) && resolveAnswerText() != "null"
                && resolveAnswerText() != ""
        }.bindSubject(canProceedSubject).addTo(disposables)

    }

    override fun save() {
        activityLink.onNext(
            ProfileAnswerWrapper(
                if (canProceedSubject.value == true) {
                    getAnswerList()
                } else {
                    null

                }, ProfileAnswerWrapper.Action.Save
            )
        )
    }

    private fun getAnswerList(): List<String> {
        return listOf(getAnswerString())
    }

    override fun onSelectionChanged(answer: BehaviorSubject<*>) {
        // Unlike save, this sends the answer even when canProceedSubject is false.
        activityLink.onNext(
            ProfileAnswerWrapper(
                getAnswerList()
            )
        )
    }

    fun onGoBack() {
        activityLink.onNext(ProfileAnswerWrapper(null, ProfileAnswerWrapper.Action.GoBack))
    }


    private fun getAnswerString(): String {
        val answer = resolveAnswerText()
        // Children answers keep only the part before the first comma, so "2,5" is sent as "2".
        // Other types send the text whole.
        return if (question.type is ProfilerQuestion.TypeValues.Children
            && answer.contains(",")
        ) {
            answer.split(",")[0]
        } else {
            answer
        }
    }

    /**
     * Order of preference: the typed value unless it is the text "null", then previousAnswer, then
     * the first stored answer's text, then the empty string.
     */
    private fun resolveAnswerText() = if (answerSubject.value != null
        && !answerSubject.value.equals("null")
    )
        answerSubject.value!! else question.previousAnswer ?: question.answer?.getOrNull(
        0
    )?.answer ?: ""

    override fun getNullableStringValue(subject: BehaviorSubject<out String?>, optionalDefaultValue: String) =
        super.getNullableStringValue(subject, optionalDefaultValue)

    fun getAnswersOrDefault(): List<String> {
        // Unlike resolveAnswerText, this ignores previousAnswer and cuts the stored answer at the
        // first comma for every question type.
        if (answerSubject.value != null && !answerSubject.value.equals("null")) {
            return listOf(answerSubject.value!!)
        }

        var answers = listOf<String>()
        val currentAnswers = question.answer
        if (currentAnswers != null && currentAnswers.isNotEmpty()) {
            answers = if (currentAnswers[0].answer?.contains(",") == true) {
                listOf(currentAnswers[0].answer?.split(",")?.get(0).toString())
            } else {
                listOf(currentAnswers[0].answer ?: "")
            }
        }
        return answers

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
            resolveAnswerText() != "null" && resolveAnswerText() != ""
        )
    }

    fun onSkip() {
        activityLink.onNext(ProfileAnswerWrapper(null, ProfileAnswerWrapper.Action.Skip))

    }

    fun syncAnswerSubject() {
        val currentAnswers = question.answer
        // Pushing into answerSubject also runs the mapping set up in reset again. With no stored
        // answers nothing is emitted, and canProceedSubject keeps its value.
        if (currentAnswers != null && currentAnswers.isNotEmpty()) {
            if (currentAnswers[0].answer?.contains(",") == true) {
                answerSubject.onNext(currentAnswers[0].answer?.split(",")?.get(0).toString())
            } else {
                answerSubject.onNext(currentAnswers[0].answer ?: "")
            }
        }
    }
}
