/*
 * Turns a best-worst answer into response entries, one matrix entry per answered row, pairing the
 * row's ID with the chosen column's ID through the question's index-to-ID maps.
 */
package com.calrelor.coreext.data.answer.response

import com.calrelor.coreext.data.answer.Answer
import com.calrelor.coreext.data.answer.BestWorstAnswer
import com.calrelor.coreext.data.question.BestWorstQuestion
import com.calrelor.coreext.data.question.Question

class BestWorstResponseBuilder internal constructor(): ResponseBuilder() {

    override fun init(question: Question, answer: Answer):Boolean {
        if (!super.init(question, answer)) {
            return false
        }

        val bestWorstQuestion = question as? BestWorstQuestion ?: return false
        val bestWorstAnswer = answer as? BestWorstAnswer ?: return false

        val data = bestWorstAnswer.input
        // Any false return here means this method adds no entries.
        if (data == null || data.isEmpty()) {
            return false
        }

        val rowMap = bestWorstQuestion.rowIndexIdBiMap
        val colMap = bestWorstQuestion.columnIndexIdBiMap
        // Each entry maps a row index to a column index, so 2 to 0 becomes the IDs of row 2 and
        // column 0.
        for ((rowIndex, columnIndex) in data) {
            addMatrixIdEntry(rowMap.getId(rowIndex), colMap.getId(columnIndex))
        }


        return true
    }
}
