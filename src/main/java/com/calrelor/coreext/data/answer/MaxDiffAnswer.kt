/*
 * Holds a MaxDiff answer as a map of index maps and records each assignment in the snapshot. The
 * first assignment made while a context exists also looks up variableIndex from the response tag
 * written by storeMaxDiffVariableIndex. Later assignments keep that value.
 */
package com.calrelor.coreext.data.answer

import com.calrelor.coreext.data.answer.snapshot.Snapshot
import com.calrelor.coreext.data.question.MaxDiffQuestion
import com.calrelor.nre.data.input.InputChoiceCounter
import com.calrelor.nre.data.input.MaxDiffFieldInput

class MaxDiffAnswer(type: String) : Answer(type), MaxDiffFieldInput,
    InputChoiceCounter {
    private var selectedIndices: Map<Int, Map<Int, Int>>? = null
    var variableIndex: Int? = null

    override var input: Map<Int, Map<Int, Int>>?
    set(selectedIndices) {
        this.selectedIndices = selectedIndices
        Snapshot.setInput(this, selectedIndices)

        val ctx = getContext()
        if (variableIndex == null && ctx != null) {
            variableIndex = (ctx.question as MaxDiffQuestion?)?.let { question ->
                val resp = ctx.surveyResponse
                val questionId = question.id
                resp.getMaxDiffVariableIndex(questionId)
            }
        }
    }

    get() {
        return selectedIndices
    }

    //region inputChoiceCount
    override fun getInputChoiceCount(): Int {
        // Counts pairs across all inner maps, so {0:{1:2,3:4},1:{0:1}} gives 3. A map holding only
        // empty inner maps therefore counts as empty.
        return selectedIndices?.values?.sumOf { it.size } ?: 0
    }
    //endregion

    //region empty
    override fun isEmpty(): Boolean {
        return inputChoiceCount == 0
    }
    //endregion
}
