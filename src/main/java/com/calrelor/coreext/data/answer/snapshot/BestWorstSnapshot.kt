/*
 * Builds the snapshot JSON for a best-worst question: onPanelCreated records the row and column
 * counts, setAnswer stores the row-to-column answer map, and populateJson writes the dimensions
 * and each answered cell as a [row, column] pair. Until onPanelCreated runs, both counts stay -1.
 */
package com.calrelor.coreext.data.answer.snapshot

import com.calrelor.coreext.data.answer.Answer
import com.calrelor.coreext.data.question.BestWorstQuestion
import com.calrelor.coreext.data.question.Question
import org.json.JSONObject

/**
 * Snapshot JSON for BestWorst.
 */
internal class BestWorstSnapshot(
        type: String)
    : Snapshot(type), Snapshot.Answerable<Any?> {

    private var rowCount = -1
    private var colCount = -1
    private var input: Map<Int, Int>? = null

    /**
     * A value that is neither a Map nor null throws ClassCastException here.
     */
    override fun setAnswer(answer: Answer, data: Any?) {
        setAnswer(answer, data as Map<Int, Int>?)
    }

    fun setAnswer(answer: Answer, input: Map<Int, Int>?) {
        this.input = input
    }

    override fun onPanelCreated(question: Question, relevantId: Int) {
        super.onPanelCreated(question, relevantId)

        val bestWorstQuestion = question as? BestWorstQuestion ?: return
        rowCount = bestWorstQuestion.rowChoices.size
        colCount = bestWorstQuestion.colChoices.size
    }

    override fun populateJson(json: JSONObject) {
        super.populateJson(json)
        populateDimensions(json, rowCount, colCount)
        val data = input
        // Dimensions are written even with no answer; only the positions are skipped.
        if (data == null || data.isEmpty()) {
            return
        }
        val responses = ArrayList<IntArray>()
        for ((rowIndex, columnIndex) in data) {
            responses.add(intArrayOf(rowIndex, columnIndex))
        }

        populateRelativePosition(json, responses)
    }
}
