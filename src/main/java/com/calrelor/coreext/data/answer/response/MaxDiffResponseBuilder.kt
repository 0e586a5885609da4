/*
 * Turns a MaxDiff answer into response entries, one per answered cell. Each entry carries the
 * row's answer ID, the column ID, a one-based set number and the ID of the random assignment the
 * respondent saw. The answer's variableIndex selects that assignment, and without it init returns
 * false.
 */
package com.calrelor.coreext.data.answer.response

import com.calrelor.coreext.data.answer.Answer
import com.calrelor.coreext.data.answer.MaxDiffAnswer
import com.calrelor.coreext.data.question.MaxDiffQuestion
import com.calrelor.coreext.data.question.Question

class MaxDiffResponseBuilder internal constructor(): ResponseBuilder() {

    override fun init(question: Question, answer: Answer):Boolean {
        if (!super.init(question, answer)) {
            return false
        }

        val maxdiffQuestion = question as? MaxDiffQuestion ?: return false
        val maxdiffAnswer = answer as? MaxDiffAnswer ?:return false

        val data = maxdiffAnswer.input
        if (data == null || data.isEmpty()) {
            return false
        }

        val rowMap = maxdiffQuestion.rowIndexIdBiMap
        val colMap = maxdiffQuestion.columnIndexIdBiMap
        val randomAssignmentIdNum = maxdiffAnswer.variableIndex;
        if(randomAssignmentIdNum != null ) {
            val randomAssignmentId = maxdiffQuestion.getVariableId(randomAssignmentIdNum.toInt()).toString()
            // data maps a zero-based set number to a map from row position within that set to the
            // chosen column index.
            for ((setNum, setMap) in data) {
                for ((rowIndex, columnIndex) in setMap) {
                    // With the set [3, 5, 1] and rowIndex 1, the lookup gives 5, which is question
                    // row 4.
                    val maxDiffSet = maxdiffQuestion.getMaxDiffSet(randomAssignmentIdNum.toInt())[setNum]
                    //The maxDiffSet contains the actual row index which is 1 offset compare to the rowIndex
                    val actualRowIndex = maxDiffSet!![rowIndex] - 1;
                    // setNum is zero-based in the answer map but written one-based, so set 0 is
                    // recorded as "1".
                    newEntry().addAnswerId(rowMap.getId(actualRowIndex))
                            .addColumnId(colMap.getId(columnIndex))
                            .addSetNum((setNum + 1).toString())
                            .addRandomAssignmentId(randomAssignmentId)
                }
            }
            return true
        }

        return false
    }
}
