/*
 * Loads the user's profile and answered profiler questions, and turns a request to edit one into
 * either an error or an edit event. loadData fetches the profile, stores it in userDataSubject and
 * only then starts the question load, which pairs questions with previous answers, keeps the
 * answered ones and publishes them on submitSubject. editQuestion checks the stored profile for a
 * restriction before emitting, and subscriptions go into disposeBag.
 */
package app.profiler

import app.ext.addToContainer
import app.ext.bindSubject
import app.ext.trackLoadStatus
import app.logging.Logger2
import app.survey3.PresentationState
import app.survey3.PresentationStyle
import com.calrelor.mpa.data.models.MPAError
import com.calrelor.mpa.data.models.ProfilerAnswer
import com.calrelor.mpa.data.models.ProfilerQuestion
import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.data.services.UserSessionService
import com.calrelor.mpa.shared.NullableStringSource
import com.calrelor.mpa.shared.ViewState
import com.calrelor.rewards.R

class ProfilerViewModel(private val client: UserSessionService) : NullableStringSource {
    val disposeBag = io.reactivex.disposables.CompositeDisposable()
    /**
     * Starts as Empty and is passed to trackLoadStatus by both the profile load and the question
     * load, so the two requests report into the same status.
     */
    val loadStatus = io.reactivex.subjects.BehaviorSubject.createDefault<ViewState>(ViewState.Empty())
    private val restrictedSubject = io.reactivex.subjects.BehaviorSubject.createDefault(false)
    val events = io.reactivex.subjects.PublishSubject.create<PresentationState>()
    val submitSubject = io.reactivex.subjects.BehaviorSubject.create<List<ProfilerQuestion>>()
    val userDataSubject = io.reactivex.subjects.BehaviorSubject.create<UserData>()

    init {
        reset()
    }

    override fun reset() {
    }

    private fun loadAnsweredQuestions() {
        // zip pairs the first emission of each source, so assignAnswers runs once both lists have
        // arrived; the filter then drops each question whose hasAnswer is false.
        io.reactivex.Observable.zip(
            client.getAnsweredQuestions(),
            client.getPreviousAnswers(),
            { questions: List<ProfilerQuestion>, answers: List<ProfilerAnswer> -> assignAnswers(questions, answers) })
            .trackLoadStatus(loadStatus)
            .map { it.filter { question -> question.hasAnswer() } }
            .bindSubject(submitSubject)
            .addToContainer(disposeBag)

    }

    private fun assignAnswers(
        questions: List<ProfilerQuestion>,
        answers: List<ProfilerAnswer>
    ): List<ProfilerQuestion> {
        // Mutates the passed questions in place and returns the same list; a question with no
        // matching answer gets an empty list, and one matching several answers keeps all of them
        // in the order of answers.
        questions.forEach { question ->
            question.answer = answers.mapNotNull { answer ->
                if (answer.questionName == question.name) {
                    answer
                } else {
                    null
                }
            }
        }

        return questions
    }

    /**
     * Splits the comma separated answers of a many-select question into one answer
     * per matching option.
     */
    private fun sanitizeAnswers(question: ProfilerQuestion): ProfilerQuestion {
        var cloned = question
        // Only many-select questions with at least one answer and at least one option are split;
        // any other question comes back as the same instance.
        if (question.type is ProfilerQuestion.TypeValues.ManySelect && !question.answer.isNullOrEmpty() && !question.options.isNullOrEmpty()) {
            question.options?.let { options ->
                val answers = mutableListOf<ProfilerAnswer>()
                question.answer?.forEach { answer ->
                    answer.answer?.split(",")?.forEach {
                        // String may have spaces around it
                        val answerOption = it.trim()
                        // For example an answer of "red, blue" splits into "red" and "blue", and
                        // each part is kept only if some option has exactly that name.
                        val answerText =
                            options.firstOrNull { answerOption == it.name }
                        if (answerText != null) {
                            answers.add(
                                ProfilerAnswer(
                                    answer.questionName,
                                    answerOption,
                                    answer.isSkipped
                                )
                            )
                        }
                    }
                }

                if (answers.isNotEmpty()) {
                    // A new question is built rather than changing the given one, so the caller's
                    // instance keeps its original answers; if no part matched an option, the
                    // original is returned instead.
                    cloned = ProfilerQuestion(
                        cloned.name,
                        cloned.text,
                        cloned.type,
                        cloned.options,
                        answers,
                        cloned.previousAnswer
                    )
                }
            }
        }

        return cloned
    }

    fun editQuestion(pq: ProfilerQuestion) {
        if (isRestricted(pq)) {
            Logger2.log("User is restricted. Cannot edit question ${pq.name}")

            loadStatus.onNext(ViewState.Error(MPAError.IntError(R.string.minimumAgeErrorTextMeHome)))
        } else {
            events.onNext(PresentationState.Styled(PresentationStyle.Alternate(), ProfilerAction.EditQuestion(sanitizeAnswers(pq))))
        }
    }

    fun isRestricted(profilerQuestion: ProfilerQuestion): Boolean {
        // With no profile published yet the user counts as unrestricted, so editing is allowed
        // until loadData has delivered user data.
        val restricted = userDataSubject.value?.restricted() ?: false
        val restrictedQuestion = profilerQuestion.isRestrictedQuestion()
        return restricted && restrictedQuestion
    }

    fun loadData() {
        client.getUserProfile(true)
            .trackLoadStatus(loadStatus)
            .subscribe {
                // The profile is published before the question load starts, so isRestricted
                // already has it once questions arrive.
                userDataSubject.onNext(it)
                loadAnsweredQuestions()
            }.addToContainer(disposeBag)
    }

    sealed class ProfilerAction {
        class EditQuestion(val question: ProfilerQuestion) : ProfilerAction()
    }
}
