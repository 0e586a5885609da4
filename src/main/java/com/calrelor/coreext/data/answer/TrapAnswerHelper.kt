/*
 * Keeps a response's trap bookkeeping: the correct answer per trap question, the answers given to
 * trap questions, and the ids of inserted trap pages. The instance lives in the response store,
 * and get returns it only when that store exists. Given answers become TrapAnswer values only when
 * they are trap-marked choice or multi-choice answers, and both compareAnswers and getTrapAnswers
 * rely on that conversion.
 */
package com.calrelor.coreext.data.answer

import com.calrelor.coreext.data.TrapAnswer
import com.calrelor.coreext.data.store
import com.calrelor.coreext.data.question.Question
import com.calrelor.coreext.data.question.QuestionConfig
import app.logging.Logger2

class TrapAnswerHelper {

    companion object {
        @JvmStatic
        fun get(response: SurveyResponse): TrapAnswerHelper? {
            val store = response.store
            if (store != null) {
                return store.answerHelper
            }
            return null
        }
    }

    // [questionId: TrapAnswer]
    private val correctAnswers = mutableMapOf<String, TrapAnswer?>()

    // [questionId: Answer]
    private val trapAnswers = mutableMapOf<String, Answer>()

    // [pageId ...]
    private val trapPageIds = mutableSetOf<String>()

    internal fun addTrapPage(id: String) {
        trapPageIds.add(id)
    }

    // [trap-page-1 ...]
    fun removeTrapPagePath(path: List<String>): List<String> {
        // For example, ["p1","trap-page-1","p2"] gives ["p1","p2"] once that trap page id has been
        // added.
        return path.filter { trapPageIds.contains(it).not() }
    }

    internal fun addCorrectTrapAnswer(questionId: String, answer: TrapAnswer?) {
        correctAnswers[questionId] = answer
    }

    fun getCorrectTrapAnswer(questionId: String) = correctAnswers[questionId]

    /**
     * Uses key presence, so a question registered with a null correct answer still counts as a
     * trap.
     */
    fun isTrap(questionId: String) = correctAnswers.containsKey(questionId)

    fun makeAnswer(question: Question): Answer? {
        // Returns null when no config exists for the question type. Otherwise the new answer gets
        // the question id and is marked as a trap.
        val creator = QuestionConfig.get(question.type)?.makeAnswer()
        return creator?.also {
            it.setId(question.id)
            it.asTrap()
        }
    }

    fun putAnswer(questionId: String, answer: Answer?) {
        if (answer != null) {
            trapAnswers[questionId] = answer
        } else {
            // A null answer drops the stored one.
            trapAnswers.remove(questionId)
        }
    }

    fun getAnswer(questionId: String) = trapAnswers[questionId]

    fun compareAnswers(inputAnswer: Answer?, realAnswer: TrapAnswer?): Boolean {
        val inputTrapAnswer = inputAnswer?.let { this.makeTrapAnswer(it) }
        // An unselected answer converts to null, so it matches a null correct answer. A mismatch
        // of kinds, or only one side being null, returns false.
        if (inputTrapAnswer == null && realAnswer == null) {
            return true
        } else if (inputTrapAnswer != null && realAnswer != null) {
            if (inputTrapAnswer is TrapAnswer.SingleChoice) {
                if (realAnswer is TrapAnswer.SingleChoice) {
                    return realAnswer.input == inputTrapAnswer.input
                }
            } else if (inputTrapAnswer is TrapAnswer.MultiChoices) {
                if (realAnswer is TrapAnswer.MultiChoices) {
                    val ia = inputTrapAnswer.input
                    val ra = realAnswer.input
                    // Only the correct answer's input can be null here, because makeTrapAnswer
                    // never builds MultiChoices from empty selections.
                    return if (ia == null && ra == null) {
                        true
                    } else if (ia != null && ra != null) {
                        ra == ia
                    } else {
                        false
                    }
                }
            }
        }
        return false
    }

    fun getTrapAnswers(): List<TrapAnswer> {
        val answers = mutableListOf<TrapAnswer>()
        trapAnswers.values.forEach { answer ->
            makeTrapAnswer(answer)?.also {
                answers.add(it)
            }
        }
        return answers
    }

    private fun makeTrapAnswer(answer: Answer): TrapAnswer? {
        if (!answer.isTrap()) {
            return null
        }

        var trapAnswer: TrapAnswer? = null
        if (answer is ChoiceAnswer) {
            val choiceId = answer.input
            // -1 is treated as no selection and yields no TrapAnswer.
            if (choiceId != -1) {
                trapAnswer = TrapAnswer.SingleChoice(answer.id, choiceId)
            }
        } else if (answer is MultiChoicesAnswer) {
            val choiceIds = answer.input
            if (!choiceIds.isNullOrEmpty()) {
                trapAnswer = TrapAnswer.MultiChoices(answer.id, choiceIds)
            }
        } else {
            Logger2.warn("unknown trap answer type: ${answer.type}")
        }
        return trapAnswer
    }
}
