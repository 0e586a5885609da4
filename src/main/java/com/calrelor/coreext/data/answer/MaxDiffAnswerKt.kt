/*
 * Stores and reads a per-question MaxDiff variable index as a survey response tag keyed by the
 * question id.
 */
@file:JvmName("MaxDiffAnswerKt")

package com.calrelor.coreext.data.answer

fun SurveyResponse.storeMaxDiffVariableIndex(
    variableIndex: Int,
    questionId: String
) {
    setTag("${questionId}.maxdiff.variableIndex", variableIndex)
}

fun SurveyResponse.getMaxDiffVariableIndex(questionId: String): Int {
    return getTag("${questionId}.maxdiff.variableIndex") as Int
}
