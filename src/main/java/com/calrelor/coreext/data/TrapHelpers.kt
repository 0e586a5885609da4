/*
 * Keeps a trap Store in a survey response's tag and turns trap questions into input questions
 * while recording their correct answers.
 */
package com.calrelor.coreext.data

import com.calrelor.coreext.data.answer.SurveyResponse
import com.calrelor.coreext.data.question.InputQuestion
import com.calrelor.coreext.data.question.makeInputQuestion

/**
 * Key embeds the page id, so pages stay distinct.
 */
internal val Page.entriesKey get() = "-trap-page-entries--@$id"

internal val Page.questionsKey get() = "-trap-page-questions--@$id"

val SurveyResponse.store: Store?
    get() = getTag("-trap-store-") as? Store

/**
 * Every read builds a fresh Store, registers its answer helper and replaces the tagged one.
 */
val SurveyResponse.newStore: Store
    get() = Store().apply {
        answerHelper.also { TrapHostHelper.setAnswerHelper(this@newStore, it) }
        setTag("-trap-store-", this)
    }

internal fun TrapQuestion.makeInputQuestion(store: Store): InputQuestion {
    val inputQuestion = makeInputQuestion()
    store.answerHelper.addCorrectTrapAnswer(inputQuestion.id, data.answer)
    return inputQuestion
}
