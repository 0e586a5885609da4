/*
 * Emits one CSV cell per best-worst row choice, in row order: row labels for the question header
 * and, for the answer, the chosen column label or an empty cell.
 */
package com.calrelor.coreext.data.answer.csv

import com.calrelor.coreext.data.answer.BestWorstAnswer
import com.calrelor.coreext.data.question.BestWorstQuestion

/**
 * Builds entries for Best Worst.
 */
internal class BestWorstCsvBuilder : CsvBuilder() {
    override fun buildAnswer() {
        val bestWorstAnswer = answer as? BestWorstAnswer
        val bestWorstQuestion = question as? BestWorstQuestion ?: return
        val answerMap = bestWorstAnswer?.input ?: HashMap()
        val rows = bestWorstQuestion.rowChoices
        val cols = bestWorstQuestion.colChoices
        for ((i, item) in rows.withIndex()) {
            // answerMap maps row index to column index; a row with no entry, or no answer at all,
            // yields a null cell so cells stay aligned with the header.
            addHtmlEncodedEntry(answerMap[i]?.let(cols::get))
        }
    }

    override fun buildQuestionMeta() {
        val bestWorstQuestion = question as? BestWorstQuestion ?: return
        for (item in bestWorstQuestion.rowChoices) addHtmlEncodedEntry(item)
    }

    override fun buildSurveyMeta() {
        val bestWorstQuestion = question as? BestWorstQuestion ?: return
        // Adds rowChoices.size - 1 empty cells, so 4 rows give 3.
        for (i in 1 until bestWorstQuestion.rowChoices.size) addEntry(null)
    }
}
