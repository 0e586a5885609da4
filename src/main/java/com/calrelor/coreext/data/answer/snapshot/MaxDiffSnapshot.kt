/*
 * Builds the snapshot JSON for a MaxDiff question: onPanelCreated records the set, row-per-set and
 * column counts, setAnswer stores the set-to-row-to-column answer map, and populateJson writes
 * those dimensions and each answered cell as a [set, row, column] triple.
 */
package com.calrelor.coreext.data.answer.snapshot

import com.calrelor.coreext.data.answer.Answer
import com.calrelor.coreext.data.question.MaxDiffQuestion
import com.calrelor.coreext.data.question.Question
import org.json.JSONObject

/**
 * Snapshot JSON for MaxDiff.
 */
internal class MaxDiffSnapshot(
        type: String)
    : Snapshot(type), Snapshot.Answerable<Any?> {

    /**
     * All three counts stay -1 until onPanelCreated runs; setCount and rowCount also stay -1 when
     * the question has no variable row choices.
     */
    private var setCount = -1
    private var rowCount = -1
    private var colCount = -1

    private var input: Map<Int, Map<Int, Int>>? = null

    override fun setAnswer(answer: Answer, data: Any?) {
        setAnswer(answer, data as Map<Int, Map<Int, Int>>?)
    }

    fun setAnswer(answer: Answer, input: Map<Int, Map<Int, Int>>?) {
        this.input = input
    }

    override fun onPanelCreated(question: Question, relevantId: Int) {
        super.onPanelCreated(question, relevantId)

        val maxDiffQuestion = question as? MaxDiffQuestion ?: return
        if (maxDiffQuestion.variableRowChoices.isNotEmpty()) {
            setCount = maxDiffQuestion.variableRowChoices.size
            // The row count comes from the first set only.
            rowCount = maxDiffQuestion.variableRowChoices[0].size
        }

        colCount = maxDiffQuestion.colChoices.size
    }

    override fun populateJson(json: JSONObject) {
        super.populateJson(json)

        populateDimensions(json, setCount, rowCount, colCount)
        val data = input
        if (data == null || data.isEmpty()) {
            return
        }
        val input = input?.let { HashMap(it) }
        val responses = ArrayList<IntArray>()
        if (input != null) {
            for ((key, value) in input) {
                for ((key1, value1) in value) {
                    // If set 0 has row 2 answered as column 1, the triple is [0, 2, 1].
                    responses.add(intArrayOf(key, key1, value1))
                }
            }
        }

        populateRelativePosition(json, responses)
    }
}
