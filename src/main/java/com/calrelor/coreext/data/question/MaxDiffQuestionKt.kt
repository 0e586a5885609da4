/*
 * Keeps each question's generated max-diff row texts as a tag on the survey response, keyed by
 * question id.
 */
package com.calrelor.coreext.data.question

import com.calrelor.coreext.data.answer.SurveyResponse

fun SurveyResponse.getMaxDiffVariableRowChoices(questionId: String): List<List<String>>? {
    // A tag that is not a list yields null.
    return this.getTag("$questionId.maxdiff.variableRowChoices") as? List<List<String>>
}

fun SurveyResponse.storeMaxDiffVariableRowChoices(choices: List<List<String>>?, questionId: String) {
    this.setTag("$questionId.maxdiff.variableRowChoices", choices)
}
