package com.calrelor.coreext.data.answer.csv

import com.calrelor.coreext.data.answer.MaxDiffAnswer
import com.calrelor.coreext.data.question.MaxDiffQuestion

/**
 * Builds entries for Max Diff.
 */
internal class MaxDiffCsvBuilder : CsvBuilder() {
    override fun buildAnswer() {
        val maxDiffQuestion = question as? MaxDiffQuestion ?: return
        val maxDiffAnswer = answer as? MaxDiffAnswer
        val answerMap = maxDiffAnswer?.input
        // variableIndex picks the set layout this respondent was shown; without it (no answer)
        // each cell of the question's header gets an empty cell.
        val variableIndex = maxDiffAnswer?.variableIndex
            ?: return repeat(maxDiffQuestion.setCount * (maxDiffQuestion.rowCountPerSet + 1)) { addEntry(null) }
        val sets = maxDiffQuestion.getVariableRowChoices(variableIndex.toInt())
        val rows = maxDiffQuestion.colChoices
        for ((i, row) in sets.withIndex()) {
            // This csv entry will show in CSV file where the data set starts
            addEntry(null)
            // Get the corresponding subItem answers
            val setIthAnswers = answerMap?.get(i)
            for ((j, item) in row.withIndex()) {
                val subAnswer = setIthAnswers?.get(j)
                // An unanswered item is written as plain text, and an answered one as "[column]
                // item", e.g. "[Best] Apple" when index 0 maps to "Best".
                if (subAnswer == null) {
                    addHtmlEncodedEntry(item)
                } else {
                    val rowIndex = setIthAnswers.get(j)
                    if (rowIndex != null) {
                        addHtmlEncodedEntry("[" + rows[rowIndex] + "] " + item)
                    }
                }
            }
        }
    }

    override fun buildQuestionMeta() {
        val maxDiffQuestion = question as? MaxDiffQuestion ?: return
        // Each set takes one header cell plus its rows, e.g. setCount 3 and rowCountPerSet 4 give
        // 3 * 4 + 3 = 15 cells.
        val totalNumOfKittyCorner = maxDiffQuestion.setCount * maxDiffQuestion.rowCountPerSet + maxDiffQuestion.setCount
        var setNum = 0
        for (i in 0 until totalNumOfKittyCorner) {
            // With 4 rows per set, cells 0, 5 and 10 get the set labels and the rest stay empty.
            if (i % (maxDiffQuestion.rowCountPerSet + 1) == 0) {
                addHtmlEncodedEntry("Set " + ++setNum + " of " + maxDiffQuestion.setCount)
            } else {
                addEntry(null)
            }
        }
    }

    override fun buildSurveyMeta() {}
}
