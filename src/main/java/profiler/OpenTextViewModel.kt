/*
 * Holds the typed answer and its validity for one open-text question, and turns user actions into
 * ProfileAnswerWrapper messages on activityLink. updateAnswer and the observer that observeAnswer
 * starts both set validState: a question named zip_home must pass FiveDigitCodeValidator, and any
 * other question needs non-blank text. save sends the answer only when it is valid and null
 * otherwise. next sends the answer without checking it, while skip and goBack send null with their
 * action.
 */
package profiler

import com.calrelor.mpa.data.models.ProfileAnswerWrapper
import com.calrelor.mpa.data.models.ProfilerQuestion
import com.calrelor.mpa.shared.NullableStringSource

import io.reactivex.disposables.CompositeDisposable

import app.ext.addToDisposeBag
import app.ext.subscribeNextOnly

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observer

import app.validation.FiveDigitCodeValidator

class OpenTextViewModel(
    val question: ProfilerQuestion,
    private val activityLink: Observer<ProfileAnswerWrapper>
) : BaseProfilerViewModel {

    companion object

    private val answerState = BehaviorSubject.createDefault("")
    val validState = BehaviorSubject.createDefault(false)
    private val disposables = CompositeDisposable()

    /**
     * Always returns a single-item list; for example, "12345" gives ["12345"], and a null value
     * becomes "".
     */
    private fun parseAnswerList(): List<String> = listOf(answerState.value ?: "")

    override fun save() =
        if (validState.value == true) activityLink.onNext(ProfileAnswerWrapper(parseAnswerList(), ProfileAnswerWrapper.Action.Save))
        else activityLink.onNext(ProfileAnswerWrapper(null, ProfileAnswerWrapper.Action.Save))

    override fun next(source: BehaviorSubject<Boolean>?) =
        activityLink.onNext(ProfileAnswerWrapper(parseAnswerList()))

    override fun skip() =
        activityLink.onNext(ProfileAnswerWrapper(null, ProfileAnswerWrapper.Action.Skip))

    override fun goBack() =
        activityLink.onNext(ProfileAnswerWrapper(null, ProfileAnswerWrapper.Action.GoBack))

    /**
     * Returns the first stored answer, or "" when the question has no answers or an empty list.
     */
    fun getAnswerText(): String = question.answer?.let { if (it.isNotEmpty()) it[0].answer else "" } ?: ""

    fun observeAnswer() {
        answerState.subscribeNextOnly { answer ->
            if (question.name == "zip_home") {
                validState.onNext(FiveDigitCodeValidator.INSTANCE.validate(answer).isValid)
            } else {
                validState.onNext(!answer.isBlank())
            }
        }.addToDisposeBag(disposables)
    }

    fun updateAnswer(newValue: String) {
        answerState.onNext(newValue)
        // Sets validState directly as well as through observeAnswer, so validity updates even
        // before observeAnswer has run.
        if (question.name == "zip_home") {
            validState.onNext(FiveDigitCodeValidator.INSTANCE.validate(newValue).isValid)
        } else {
            validState.onNext(!newValue.isBlank())
        }
    }
}
