/*
 * Holds the state of a month-and-year profiler question and sends its result as
 * ProfileAnswerWrapper messages on activityLink. The current pick is the "MM/yyyy" string in
 * answerSubject, and isDateValid checks it. monthName and year read the question's earlier answer
 * to give the spinners their starting values. hasInteractedSubject keeps its initial false until
 * bindValidation runs.
 */
package profiler

import com.calrelor.mpa.data.models.MPAError
import com.calrelor.mpa.data.models.ProfileAnswerWrapper
import com.calrelor.mpa.data.models.ProfilerQuestion
import com.calrelor.mpa.shared.NullableStringSource
import com.calrelor.mpa.shared.ViewState
import com.calrelor.rewards.R
import app.ext.addToContainer
import app.ext.bindSubject
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function3
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import app.survey3.StringResolver
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

class MonthYearViewModel(
        val question: ProfilerQuestion,
        private val years: MutableList<String>,
        private val months: List<String>,
        private val activityLink: Subject<ProfileAnswerWrapper>,
        private val startYear: Int,
        private val localizer: StringResolver
) : BaseProfilerViewModel {

    val answerSubject = BehaviorSubject.createDefault("")
    val yearsList: MutableList<String>
        get() = years

    val monthsList: List<String>
        get() = months

    val answer: List<String>
        get() = listOf(answerSubject.value.orEmpty())

    private val answerMonth: Int
        get() = try {
            // Splitting "" gives one empty part, so toInt throws and the result is 0, as it is for
            // any missing or non-numeric part.
            val date = answerSubject.value?.split("/")
            date?.get(0)?.toInt() ?: 0
        } catch (e: Exception) {
            0
        }

    private val answerYear: Int
        get() = try {
            val date = answerSubject.value?.split("/")
            date?.get(1)?.toInt() ?: 0
        } catch (e: Exception) {
            0
        }

    private val isDateValid: Boolean
        get() {
            val currentYear = Calendar.getInstance()[Calendar.YEAR]
            // Calendar.MONTH counts from zero, hence the +1. If the current month is 3, "04" of
            // the current year fails and "12" of any earlier year passes.
            val currentMonth = Calendar.getInstance()[Calendar.MONTH] + 1
            val prevalidation = answerYear <= currentYear
            return when {
                answerYear == currentYear -> answerMonth <= currentMonth && prevalidation
                else -> prevalidation
            }
        }

    val monthName: String
        get() {
            val month = try {

                // previousAnswer wins over the first answer entry. With neither, month 1 is
                // assumed, giving index 0.
                val date = question.previousAnswer?.split("/") ?: question.answer?.get(0)?.answer?.split("/")
                (date?.get(0)?.toInt() ?: 1) - 1
            } catch (e: Exception) {
                0
            }
            return DateFormatSymbols().months[month]
        }

    val year: String
        get() {
            val year = try {
                val date = question.previousAnswer?.split("/") ?: question.answer?.get(0)?.answer?.split("/")
                date?.get(1)?.toInt() ?: 0
            } catch (e: Exception) {
                0
            }
            // With no positive year found, the default is 25 years before startYear.
            return if (year <= 0) {
                (startYear - 25).toString()
            } else {
                year.toString()
            }
        }

    private val disposables = CompositeDisposable()

    override fun save() {
        // A null answer is saved unless the user has interacted and the date passes isDateValid.
        activityLink.onNext(ProfileAnswerWrapper(
                answer.takeIf { hasInteractedSubject.value == true && isDateValid },
                ProfileAnswerWrapper.Action.Save
                )
        )
    }

    override fun reset() {
    }

    override fun submitDate(errorSubject: BehaviorSubject<ViewState>?) {
        if (isDateValid) {
            activityLink.onNext(ProfileAnswerWrapper(answer))
        } else {
            // An invalid date is not forwarded, and nothing is reported when errorSubject is null.
            errorSubject?.onNext(ViewState.Error(MPAError.StringError(localizer.getString(R.string.dobInvalidTextProfiler))))
        }
    }

    override fun goBack() {
        activityLink.onNext(ProfileAnswerWrapper(null, ProfileAnswerWrapper.Action.GoBack))
    }

    override fun skip() {
        activityLink.onNext(ProfileAnswerWrapper(null, ProfileAnswerWrapper.Action.Skip))
    }

    val hasInteractedSubject = BehaviorSubject.createDefault(false)
    val nextEnabledSubject = BehaviorSubject.createDefault(false)

    init {
        reset()
    }

    fun bindValidation() {
        // Observable.just emits once and both subjects replay their current value, so this emits
        // at once and again on every change. A missing previous answer becomes the literal "null",
        // which validateAnswer rejects.
        Observable.combineLatest(
                answerSubject,
                Observable.just(question.previousAnswer ?: "null"),
                nextEnabledSubject,
                Function3<String, String, Boolean, Boolean> { answer, previous, hasInteracted -> validateAnswer(answer, previous, hasInteracted) }
        ).bindSubject(hasInteractedSubject)
                .addToContainer(disposables)
    }

    private fun validateAnswer(answer: String, previous: String, hasInteracted: Boolean): Boolean {
        // An answer still showing the spinner's "select" placeholder does not count.
        if (answer.isNotBlank()
                && !answer.lowercase(Locale.ROOT).contains("select")
                && hasInteracted) {
            return true
        }
        // Otherwise a non-blank previous answer that is not "null" counts.
        return previous.isNotBlank() && !previous.lowercase(Locale.ROOT).contains("null")
    }
}
