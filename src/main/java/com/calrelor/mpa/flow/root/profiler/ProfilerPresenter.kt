/*
 * Runs a question-by-question profile survey as a chain of RxJava subjects and publishes what the
 * screen should show on effects. Questions from profilerSetup are wrapped into groups, each a
 * parent followed by any generated child follow-ups, then flattened and shown by position through
 * currentIndex. Answer events from the view are written onto the question objects, and when a
 * group's last question is answered the whole group is rolled into one answer and sent through
 * UserSessionService. A successful save moves to the next question, finishes the flow, or emits
 * child-count and reward effects from the returned progress. Every pipeline is wired by reset,
 * which the constructor calls, and every subscription goes into the shared disposeBag.
 */
package com.calrelor.mpa.flow.root.profiler

import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import android.app.Application
import com.calrelor.mpa.data.models.AdvancedProfileProgress
import com.calrelor.mpa.data.models.MPAError
import com.calrelor.mpa.data.models.ProfileAnswerWrapper
import com.calrelor.mpa.data.models.ProfilerAnswer
import com.calrelor.mpa.data.models.ProfilerQuestion
import com.calrelor.mpa.data.services.UserSessionService
import com.calrelor.mpa.shared.ViewState
import com.calrelor.mpa.shared.NullableStringSource
import com.calrelor.mpa.shared.handlers.AnalyticsTracker
import com.calrelor.rewards.R
import app.ext.addToContainer
import app.ext.bindLoadStatus
import app.ext.bindSubject
import app.ext.parseIntOrNull
import app.ext.subscribeIoObserveMain
import app.ext.subscribeWithErrorMapping
import app.logging.Logger2
import app.survey3.PresentationState
import app.survey3.PresentationStyle
import app.survey3.SegmentProgress
import profiler.ProfilerSetup
import profiler.ProfilerState
import profiler.ProfilerTracker
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.min

/**
 * childCount is only tracked and shown after the last question is saved, and application supplies
 * the text of generated follow-up questions.
 */
class ProfilerPresenter(
    private val client: UserSessionService,
    val profilerSetup: ProfilerSetup,
    private val childCount: Int,
    private val analyticsHandler: AnalyticsTracker,
    private val application: Application,
) : NullableStringSource {

    /**
     * Collects the subscriptions made by the setup methods and by each submitAnswer call.
     */
    private val disposeBag = CompositeDisposable()

    /**
     * Carries the request status of submissions that were not skipped, including any error mapped
     * in submitAnswer.
     */
    val loadStatus: BehaviorSubject<ViewState> = BehaviorSubject.createDefault(ViewState.Empty())
    /**
     * Carries the request status of skipped submissions.
     */
    val saveStatus: BehaviorSubject<ViewState> = BehaviorSubject.createDefault(ViewState.Empty())

    /**
     * Receives a styled QuestionEffect on each valid index change, Empty to close the flow, and
     * Compact-styled child-count and reward effects.
     */
    val effects: PublishSubject<PresentationState> = PublishSubject.create()

    /**
     * Fed by the view; each value is applied to the question at the current index, or index 0 if
     * none is set.
     */
    val answerEvents: BehaviorSubject<ProfileAnswerWrapper> = BehaviorSubject.create()

    /**
     * Seeded at construction so updateProgress always has an earlier value to compare against;
     * with no setup progress it starts as zero segments and zero completed parts.
     */
    val progressSubject: BehaviorSubject<SegmentProgress> =
        BehaviorSubject.create<SegmentProgress>().apply {
            onNext(
                profilerSetup.progress?.let {
                    SegmentProgress(
                        segmentPartCounts = it.segmentQuestionCount,
                        completedParts = it.questionCompleted,
                    )
                } ?: SegmentProgress(intArrayOf(), 0)
            )
        }

    val tracker = ProfilerTracker(profilerSetup, analyticsHandler)

    /**
     * Index into flatQuestions; going back from the first question sets it to -1, which
     * setUpNextQuestion turns into an Empty effect.
     */
    private val currentIndex = BehaviorSubject.create<Int>()
    private val questionsSubject = BehaviorSubject.create<List<ProfilerQuestion>>()
    /**
     * Each inner list holds a parent question at position 0 followed by its child follow-ups; the
     * inner lists are mutated in place by setUpFollowUpQuestions.
     */
    private val groupedQuestions = BehaviorSubject.create<List<MutableList<ProfilerQuestion>>>()
    /**
     * The flattened groups; every index in this class refers to this list.
     */
    private val flatQuestions = BehaviorSubject.create<List<ProfilerQuestion>>()
    /**
     * Names of Children questions whose follow-up questions must be rebuilt from the parent's
     * answer.
     */
    private val followUpIdSubject = BehaviorSubject.create<String>()
    /**
     * Names of questions that were just answered; each leads either to a submission or to the next
     * question.
     */
    private val answerEditSubject = BehaviorSubject.create<String>()
    /**
     * Name of the question whose answer event asked to save; once its submission succeeds or
     * fails, the flow finishes.
     */
    private var savingQuestionName: String? = null

    /**
     * Placed after every subject declaration because Kotlin runs initializers in declaration
     * order, so the pipelines built here never see an uninitialized field.
     */
    init {
        reset()
    }

    /**
     * Back navigation is supported only in the Initial setup state and enabled only when the
     * question is also not the first one.
     */
    class QuestionData(
        val question: ProfilerQuestion,
        val index: Int,
        val backButtonSupported: Boolean,
        val backButtonEnabled: Boolean,
    ) {
        /**
         * Logs only the question type, not its text or answers.
         */
        override fun toString() =
            "QuestionData(type=${question.type}, index=$index, backButtonSupported=$backButtonSupported, " +
                    "backButtonEnabled=$backButtonEnabled)"
    }

    sealed class Effect {
        class QuestionEffect(val questionData: QuestionData) : Effect()
        /**
         * remaining is filled from the parts left in the segment in progress.
         */
        class PartialRewardEffect(
            val reward: Int,
            val remaining: Int,
        ) : Effect()

        class RewardEffect(val reward: Int) : Effect()
        class ChildCountEffect(val childCount: Int) : Effect()
    }

    /**
     * Checks the setup state, not the type of the question on screen.
     */
    fun isChildrenQuestion() = profilerSetup.state is ProfilerState.Children

    fun isInitialState() = profilerSetup.state is ProfilerState.Initial

    /**
     * In the Children state this steps back one question, and stepping back from index 0 closes
     * the flow through the -1 index; in any other state it closes the flow at once.
     */
    fun goBack() {
        if (isChildrenQuestion()) {
            val previousIndex = getCurrentIndex() - 1
            if (previousIndex < 0) {
                tracker.trackClose()
            }
            currentIndex.onNext(previousIndex)
        } else {
            tracker.trackClose()
            effects.onNext(PresentationState.Empty())
        }
    }

    /**
     * Each step builds subscriptions on subjects that are already declared; loadQuestions emits
     * only after a 100 ms delay, so the later steps are wired before the first question list
     * arrives.
     */
    override fun reset() {
        loadQuestions()
        processQuestions()
        setUpAnswerListeners()
        setUpNextQuestion()
        setUpFollowUpQuestions()
    }

    /**
     * Ends the flow by emitting Empty, which closes the presentation.
     */
    private fun finishProfiler() {
        tracker.trackFinish()
        effects.onNext(PresentationState.Empty())
    }

    private fun showNextQuestion() {
        // Does nothing when there is no index, no question list, or the current question is
        // already the last one.
        currentIndex.value?.let {
            flatQuestions.value?.let { questions ->
                if (it + 1 < questions.size) {
                    val newQuestionIndex = min(it + 1, questions.size - 1)
                    Logger2.log("Displaying the next question of index $newQuestionIndex")
                    currentIndex.onNext(newQuestionIndex)
                }
            }
        }
    }

    /**
     * Runs after a successful submission and decides what follows: the child-count screen or close
     * after the last question, finish after a save request, or otherwise the next question.
     */
    private fun onAnswerSaved(questionId: String, isQuestionSkipped: Boolean) {
        tracker.trackAnswerSaved(questionId, isQuestionSkipped)
        val qIndex = currentIndex.value
        val questionsSize = flatQuestions.value?.size ?: 0
        // With three questions, the last index is 2; with no questions, this holds only for an
        // index of -1.
        val isLastQuestion = qIndex == questionsSize - 1
        when {
            qIndex != null && isLastQuestion -> {
                tracker.trackChildCount(childCount)
                // A child count of zero closes the flow instead of showing the child-count effect.
                if (childCount != 0) {
                    effects.onNext(
                        PresentationState.Styled(
                            PresentationStyle.Compact(), Effect.ChildCountEffect(childCount)
                        )
                    )
                } else {
                    effects.onNext(PresentationState.Empty())
                }
            }
            questionId == savingQuestionName -> finishProfiler()
            else -> {
                // Show next question after appropriate questionId save event occurred
                showNextQuestion()
            }
        }
    }

    /**
     * No lower bound is applied; at index 0 this yields -1, which closes the flow.
     */
    private fun showPreviousQuestion() {
        tracker.trackPrevious()
        currentIndex.onNext(getCurrentIndex() - 1)
    }

    /**
     * Answer Processing
     */

    private fun processQuestions() {
        // Every question starts as its own one-element mutable group, so follow-ups can later be
        // appended after it.
        questionsSubject
            .map {
                it.map { question -> mutableListOf(question) }
            }
            .bindSubject(groupedQuestions)
            .addToContainer(disposeBag)

        // Any new groupedQuestions value, such as after follow-ups are added or trimmed, re-emits
        // the flat list here.
        groupedQuestions
            .map { it.flatten() }
            .bindSubject(flatQuestions)
            .addToContainer(disposeBag)

        // The first non-empty list selects index 0; each later list re-submits the name of the
        // current question, which is how a regrouping after an answer leads to a submission or to
        // the next question.
        flatQuestions.subscribe { questions ->
            if (currentIndex.value == null) {
                if (flatQuestions.value?.isNotEmpty() == true) {
                    currentIndex.onNext(0)
                }
            } else {
                answerEditSubject.onNext(questions.get(getCurrentIndex()).name)
            }
            // Only logs when the current index points at the last question.
            val qIndex = (flatQuestions.value?.size ?: 0) - 1
            val currentIndex = currentIndex.value
            if (currentIndex != null && qIndex == currentIndex) {
                Logger2.log("All questions answered")
            }
        }.addToContainer(disposeBag)
    }

    private fun createQuestionData(question: ProfilerQuestion, index: Int): QuestionData {
        val isInitial = profilerSetup.state is ProfilerState.Initial
        return QuestionData(
            question,
            index,
            isInitial,
            isInitial && index > 0,
        )
    }

    private fun setUpAnswerListeners() {
        // Answers always target the current index, so the view must send them for the question it
        // is showing.
        answerEvents.subscribe { answerWrapper ->
            onAnswerEdited(getCurrentIndex(), answerWrapper)
        }.addToContainer(disposeBag)

        // A name is submitted only when it ends a group, so a parent with follow-ups is held back
        // until its last follow-up is answered; otherwise the flow simply advances.
        answerEditSubject.subscribe { questionId ->
            when {
                containsQuestion(questionId) -> {
                    Logger2.log("Submitting question: $questionId")
                    submitAnswer(questionId)
                }
                else -> showNextQuestion()
            }
        }.addToContainer(disposeBag)
    }

    /**
     * Rebuilds the follow-ups of the Children group named by the id so their number matches the
     * parent's answer, capped at three, then emits the groups again.
     */
    private fun setUpFollowUpQuestions() {
        followUpIdSubject
            .map { id ->
                val orderedSet = groupedQuestions.value?.toMutableList() ?: mutableListOf()
                for (questions in orderedSet) {
                    // Group whose parent question matches the provided id
                    if (questions[0].name == id) {
                        val hasFollowUp = questions.size > 1
                        val followUp0 = questions[0]
                        // Relies on onAnswerEdited having set the parent's answer list before it
                        // emits the id.
                        val answerNumber = followUp0.answer!![0].answer
                        // The parent's earlier answer is split on commas, and every entry after
                        // the first becomes a prefilled answer for the follow-up at the same
                        // position.
                        val dob = followUp0.previousAnswer?.split(",")?.let { it.subList(1, it.size) }

                        // This local count is separate from the constructor's childCount; for
                        // example "more_than_4" and "4" both give 3, "none" gives 0, and "2" gives
                        // 2.
                        val childCount = when {
                            answerNumber?.lowercase() == "more_than_4" -> 3
                            answerNumber?.lowercase() == "4" -> 3
                            answerNumber?.lowercase() == "none" -> 0
                            else -> answerNumber?.parseIntOrNull()
                        }

                        // No child count provided. Don't show DOB questions
                        if (childCount == null) {
                            // Delete the follow-up
                            for (i in 1 until questions.size) {
                                // Removing at position 1 repeatedly drops every follow-up and
                                // keeps only the parent.
                                questions.removeAt(1)
                            }
                        } else {
                            // Only allow for a maximum of 3 follow-ups
                            val adjustedCount = if (childCount > 3) 3 else childCount
                            // No follow-ups, add them
                            if (!hasFollowUp) {
                                // For a count of 2 this adds "first_child_followup" at position 0
                                // and "other_child_followup-1" at position 1.
                                repeat(adjustedCount) {
                                    questions.add(
                                        createChildrenFollowUpQuestion(
                                            if (it == 0) "first_child_followup" else "other_child_followup-$it",
                                            it,
                                            dob
                                        )
                                    )
                                }
                            } else {
                                // For a group of parent plus one follow-up and a count of 3, diff
                                // is 3 - 1 = 2, so positions 1 and 2 are added as
                                // "other_child_followup-1" and "other_child_followup-2".
                                questions.size.let { currentCount ->
                                    val diff = adjustedCount - (currentCount - 1)

                                    // We have less follow-ups than needed, generate more
                                    if (diff > 0) {
                                        repeat(diff) {
                                            questions.add(
                                                createChildrenFollowUpQuestion(
                                                    if ((currentCount - 1) + it == 0) "first_child_followup" else "other_child_followup-${(currentCount - 1) + it}",
                                                    (currentCount - 1) + it,
                                                    dob
                                                )
                                            )
                                        }
                                    } else {
                                        // We have more follow-ups than needed, delete some
                                        val startIndex = questions.size - abs(diff)
                                        // For a group of size 4 and a count of 1, diff is -2 and
                                        // startIndex is 2, so position 2 is removed twice, leaving
                                        // the parent and one follow-up; a diff of 0 removes
                                        // nothing.
                                        repeat(abs(diff)) {
                                            questions.removeAt(startIndex)
                                        }
                                    }
                                }
                            }
                        }

                        // Only the first group whose parent has the id is changed.
                        break
                    }
                }
                return@map orderedSet.toList()
            }
            .bindSubject(groupedQuestions)
            .addToContainer(disposeBag)
    }

    private fun setUpNextQuestion() {
        currentIndex
            .filter {
                // Negative indexes pass this filter, while indexes at or past the list size, or
                // any index before questions load, are dropped.
                if (flatQuestions.hasValue()) it < flatQuestions.value!!.size else false
            }
            .map {
                // A negative index, reached by going back from the first question, closes the flow
                // instead of showing a question.
                if (it >= 0) {
                    val question = flatQuestions.value!![it]
                    PresentationState.Styled(
                        presentationStyle = PresentationStyle.Alternate(),
                        Effect.QuestionEffect(createQuestionData(question, it))
                    )
                } else {
                    PresentationState.Empty()
                }
            }
            .bindSubject(effects)
            .addToContainer(disposeBag)
    }

    private fun submitAnswer(questionId: String) {
        // questionId is the last question of its group, so the group's parent is at position 0.
        val questionGroup = groupedQuestions.value?.lastOrNull { it.last().name == questionId }
            ?: emptyList()
        val mainQuestion = questionGroup[0]
        val selectedAnswers = mainQuestion.answer
        val answersToSubmit = mutableListOf<ProfilerAnswer>()
        val hasFollowUp = questionGroup.size > 1
        // The skip flag comes from the parent's first answer, and is raised later if the first
        // follow-up was skipped.
        var isSkipped = selectedAnswers?.firstOrNull()?.isSkipped ?: false

        when {
            isSkipped -> {
                Logger2.log("Parent question ${mainQuestion.name} has been skipped.")
            }
            // A Children parent with follow-ups is sent as one combined answer under the parent's
            // name.
            mainQuestion.type == ProfilerQuestion.TypeValues.Children() && hasFollowUp -> {
                answersToSubmit.clear()
                val firstAnswer = questionGroup[1]
                // If the first date-of-birth follow-up was skipped, only the parent's count is
                // sent, flagged as skipped.
                val firstAnswerSkipped = firstAnswer.userDidSkip()
                if (firstAnswerSkipped) {
                    isSkipped = true
                    Logger2.log(
                        "User provided a non-zero answer to # of children, " +
                                "but elected to skip entering DOBs"
                    )
                    answersToSubmit.add(
                        ProfilerAnswer(
                            mainQuestion.name,
                            selectedAnswers?.firstOrNull()?.answer,
                            true
                        )
                    )
                } else {
                    Logger2.log(
                        "User entered a non-zero answer to # of children along with child DOBs. " +
                                "Rolling up answer"
                    )
                    // Parent answers come first and follow-up answers follow in group order, which
                    // is the order buildAnswer joins them in.
                    selectedAnswers?.let { it1 -> answersToSubmit.addAll(it1) }
                    for (i in 1 until questionGroup.size) {
                        questionGroup[i].answer?.let { it1 -> answersToSubmit.addAll(it1) }
                    }
                }
            }
            else -> {
                selectedAnswers?.let { it1 -> answersToSubmit.addAll(it1) }
            }
        }

        // For parent answer "2" and follow-up answers "x" and "y", this builds one answer with
        // value "2,x,y".
        val requestAnswer = buildAnswer(mainQuestion.name, answersToSubmit, isSkipped)

        // Populate status view subject accordingly depending on if it was skipped or not
        val statusView = if (isSkipped) saveStatus else loadStatus

        Logger2.log("Submitting answer to question $questionId with answer " + listOf(requestAnswer))

        // Only one answer is sent per call, with the status shown on saveStatus when skipped or on
        // loadStatus when not.
        client.submitProfilerAnswers(listOf(requestAnswer))
            .subscribeIoObserveMain()
            .bindLoadStatus(statusView)
            .subscribeWithErrorMapping(
                next = {
                    val question = flatQuestions.value?.get(getCurrentIndex())?.name
                    Logger2.log("Question $question Saved successfully. Answers : $answersToSubmit")
                    onAnswerSaved(questionId, isSkipped)
                    if (profilerSetup.state !is ProfilerState.Submitting) {
                        // Progress and reward effects are not updated while the setup is in the
                        // Submitting state.
                        updateProgress(it.progress)
                    }
                },
                onError = { error ->
                    if (error is MPAError.NoInternetError) {
                        // no internet
                        statusView.onNext(ViewState.Error(error))
                    } else {
                        // Connectivity errors and client errors with a 4xx status are shown as
                        // they are; any other error is wrapped with the default error string.
                        when {
                            error is MPAError.NetworkError && error.apiException.httpStatusCode in 400..499 -> {
                                statusView.onNext(ViewState.Error(error))
                            }
                            else -> {
                                MPAError.IntError(
                                    R.string.defaultErrorPresenter,
                                    error
                                ).let { ViewState.Error(it) }
                                    .run(statusView::onNext)
                            }
                        }
                    }

                    if (questionId == savingQuestionName) {
                        // A failed submission of the question that asked to save still finishes
                        // the flow.
                        finishProfiler()
                    }
                }
            ).addToContainer(disposeBag)
    }

    private fun buildAnswer(
        questionName: String,
        answerGroup: List<ProfilerAnswer>,
        isSkipped: Boolean,
    ): ProfilerAnswer {
        var answer: String? = null
        if (answerGroup.isNotEmpty()) {
            // Missing values become empty entries, for example answers "2", null and "x" give
            // "2,,x"; an empty list gives a null answer.
            answer = answerGroup.joinToString(",") { it.answer ?: "" }
        }

        return ProfilerAnswer(questionName, answer, isSkipped)
    }

    /**
     * Falls back to index 0 before any index is set.
     */
    private fun getCurrentIndex(): Int {
        return currentIndex.value ?: 0
    }


    /**
     * Records an answer event on the question at the given index and triggers the next step,
     * either directly through answerEditSubject or through a regrouping that re-emits the current
     * question name.
     */
    private fun onAnswerEdited(index: Int, answerWrapper: ProfileAnswerWrapper) {
        Logger2.log("update answer from editor - index: $index, wrapper:$answerWrapper")

        // User went back
        when {
            answerWrapper.toGoBack -> {
                showPreviousQuestion()
                return
            }
            // A save request without an answer ends the flow without submitting anything.
            answerWrapper.answer == null && answerWrapper.toSave -> {
                finishProfiler()
                return
            }
            else -> {
                // Cleared first so that a save request for an index with no question finishes the
                // flow below.
                savingQuestionName = null
                flatQuestions.value?.get(index)?.let { question ->
                    if (answerWrapper.toSave) {
                        savingQuestionName = question.name
                    }
                    val answers = mutableListOf<ProfilerAnswer>()
                    // Each value becomes its own answer record sharing the skip flag; no values
                    // give one record with a null answer.
                    answerWrapper.answer?.forEach {
                        answers.add(ProfilerAnswer(question.name, it, answerWrapper.toSkip))
                    } ?: answers.add(ProfilerAnswer(question.name, null, answerWrapper.toSkip))
                    question.answer = answers

                    if (question.type is ProfilerQuestion.TypeValues.ChildrenFollowUp ||
                        question.type is ProfilerQuestion.TypeValues.MonthYear
                    ) {
                        // Kept so that returning to this question shows the value entered before.
                        question.previousAnswer = answerWrapper.answer?.get(0)
                    }

                    if (question.type is ProfilerQuestion.TypeValues.Children) {
                        // A Children answer with no value trims its group down to the parent.
                        if (question.answer?.get(0)?.answer == null) {
                            // Trimming emits new groups, so the current question's name is
                            // re-submitted through the flatQuestions subscriber.
                            trimFollowUps(question, 0)
                        }
                    }

                    when (question.type) {
                        ProfilerQuestion.TypeValues.Children() -> {
                            if (!answerWrapper.toSkip) {
                                // A skipped Children answer emits no id here, so its follow-ups
                                // are not rebuilt.
                                followUpIdSubject.onNext(question.name)
                            }
                        }
                        ProfilerQuestion.TypeValues.ChildrenFollowUp() -> {
                            // Trim other DOB questions
                            if (question.name.lowercase() == "first_child_followup" && answerWrapper.toSkip) {
                                // Skipping the first follow-up keeps only the parent and that
                                // follow-up, making it the group's last question so the regrouping
                                // submits the group.
                                trimFollowUps(question, 1)
                            } else {
                                // Submits the group if this is its last follow-up, otherwise moves
                                // to the next one.
                                answerEditSubject.onNext(question.name)
                            }
                        }
                        else -> {
                            // Fire off this answer
                            answerEditSubject.onNext(question.name)
                        }
                    }
                }

                // savingQuestionName is still null here only when no question existed at the
                // index.
                if (answerWrapper.toSave && savingQuestionName == null) {
                    finishProfiler()
                }
            }
        }
    }

    /**
     * Publishes the new progress and, when the number of completed segments grew, emits a full or
     * partial reward effect.
     */
    private fun updateProgress(progress: AdvancedProfileProgress?) {
        progress?.let {
            val cachedProgress = progressSubject.value
            // With no earlier value, the largest Int makes any comparison fail, so no reward is
            // shown.
            val prevSegments = cachedProgress?.completedSegments ?: Int.MAX_VALUE
            val newProgress = SegmentProgress(
                segmentPartCounts = it.segmentQuestionCount,
                completedParts = progress.questionCompleted,
            )
            progressSubject.onNext(newProgress)
            val completedSegments = newProgress.completedSegments
            // For example, going from 1 to 2 completed segments emits a reward effect, while a
            // progress report with the same segment count emits none.
            if (completedSegments > prevSegments) {
                tracker.trackSegmentCompletion(newProgress.completedSegments)
                val effect =
                    if (newProgress.isAllComplete) {
                        Effect.RewardEffect(it.rewardPerSegment)
                    } else {
                        Effect.PartialRewardEffect(
                            it.rewardPerSegment, newProgress.partsInOngoingSegment
                        )
                    }
                effects.onNext(PresentationState.Styled(PresentationStyle.Compact(), effect))
            }
        }
    }

    /**
     * Data setup
     */

    private fun loadQuestions() {
        // The question list is read once when reset runs; the 100 ms delay on the main thread
        // defers delivery until the rest of reset has wired its subscriptions.
        Observable.just(profilerSetup.questions)
            .delay(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .bindSubject(questionsSubject)
            .addToContainer(disposeBag)
    }


    /**
     * Helpers
     */

    /**
     * Cuts the group whose question at the specified index is the given question
     * down to the questions up to and including that index, so the following
     * questions are no longer accessible.
     */
    private fun trimFollowUps(question: ProfilerQuestion, index: Int) {
        // Same shallow copy as in setUpFollowUpQuestions; the matching group is replaced by a new
        // list rather than edited in place.
        val orderedSet = groupedQuestions.value?.toMutableList() ?: mutableListOf()

        for (set in orderedSet) {
            // Skips groups too short to have a question at the index.
            if (set.size > index) {
                if (set[index].name == question.name) {
                    val newSet = mutableListOf<ProfilerQuestion>()
                    // For index 1 this keeps positions 0 and 1, the parent and its first
                    // follow-up.
                    for (i in 0..index) {
                        newSet.add(set[i])
                    }
                    orderedSet[orderedSet.indexOf(set)] = newSet
                    break
                }
            }
        }

        // Emits even when no group matched, which still re-runs the flatten and current-question
        // steps.
        groupedQuestions.onNext(orderedSet)
    }

    private fun containsQuestion(questionId: String): Boolean {
        // True only when the id names the last question of some group.
        return groupedQuestions.value?.any { it.last().name == questionId } ?: false
    }

    private fun createChildrenFollowUpQuestion(
        name: String,
        index: Int,
        answers: List<String>?,
    ): ProfilerQuestion {
        // Positions 0, 1 and 2 get their own ordinal strings, and any higher position shares one.
        val multiOrdinalText = when (index) {
            0 -> application.getString(R.string.childrenFollowUpYoungestQuestionTextProfiler)
            1 -> application.getString(R.string.childrenFollowUpSecondYoungestQuestionTextProfiler)
            2 -> application.getString(R.string.childrenFollowUpThirdYoungestQuestionTextProfiler)
            else -> application.getString(R.string.childrenFollowUpFourthYoungestQuestionTextProfiler)
        }

        val questionText = application.getString(
            R.string.childrenFollowUpQuestionTextProfiler,
            multiOrdinalText
        )
        // Uses the prefilled value at the same position only when the list is long enough.
        val previousAnswer = answers?.takeIf { list -> list.size > index }?.get(index)
        return ProfilerQuestion(
            name,
            questionText,
            ProfilerQuestion.TypeValues.ChildrenFollowUp(),
            null,
            null,
            previousAnswer,
        )
    }
}
