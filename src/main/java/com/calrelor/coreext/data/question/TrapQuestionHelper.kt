/*
 * Turns a TrapQuestion into a single-choice or multi-choice input question. It fills the choice
 * texts and a position-to-id map, copies the id, title and required settings from its data, and
 * marks the result as a trap.
 */
package com.calrelor.coreext.data.question

import com.calrelor.coreext.data.TrapQuestion

private fun initChoices(question: SingleChoiceQuestion, choices: List<TrapQuestion.Choice>) {
    question.choices = choices.map { it.text }
    // The choice at list position i maps to its id, so ids [a, b] give 0→a and 1→b.
    question.indexIdBiMap = IndexIdBiMap().apply {
        choices.forEachIndexed { index, choice ->
            put(index, choice.id)
        }
    }
}

fun TrapQuestion.makeInputQuestion(): InputQuestion {
    return when (this) {
        is TrapQuestion.SingleChoice -> (QuestionConfig.SingleChoice.makeQuestion() as SingleChoiceQuestion).also {
            initChoices(it, choices)
        }
        is TrapQuestion.MultiChoices -> (QuestionConfig.MultiChoices.makeQuestion() as MultiChoicesQuestion).also {
            initChoices(it, choices)
        }
    }.apply {
        id = data.id
        title = data.title
        answerRequired = data.answerRequired
        requiredErrorMessage = data.requiredMessage
        asTrap()
    }
}
