/*
 * Decides whether a matrix-style answer selected an option that a receiving funnel tracks. An
 * answer passes itself as the InputGetter, so the helper can read its row-to-column index map. It
 * translates those indices to ids through IndexIdBiMap and matches them against the funnel's row
 * id and column ids.
 */
package com.calrelor.coreext.data.answer

import com.calrelor.coreext.data.Funnel
import com.calrelor.coreext.data.question.IndexIdBiMap

class MatrixAnswerFunnelHelper(private val answer: Answer) {

    interface InputGetter {
        val input: Map<Int, Int>?
    }

    fun isFunnelOptionSelected(funnelRowId: String?, receiverFunnel: Funnel, inputGetter: InputGetter): Boolean {
        val ctx = answer.getContext() ?: return false
        return if (funnelRowId == null) {
            false
        } else {
            val columnIds = receiverFunnel.columnIds ?: return false
            val question = ctx.question

            // Context tracking stays off while the question maps and the input are read. It is
            // restored in finally, which also runs after the early returns.
            val tracking = answer.setContextEnabled(false)
            try {
                val rowIdMap = IndexIdBiMap.getMatrixRowIndexIdBiMap(question) ?: return false
                val colIdMap = IndexIdBiMap.getMatrixColumnIndexIdBiMap(question) ?: return false
                val rowColumnIndices = inputGetter.input
                if (rowColumnIndices.isNullOrEmpty()) {
                    false
                } else {
                    // For example, input {0:2} gives true when row 0 maps to funnelRowId and
                    // column 2 maps to an id in columnIds.
                    rowColumnIndices.any {
                        val rowId = rowIdMap.getId(it.key)
                        if (funnelRowId == rowId) {
                            val colId = colIdMap.getId(it.value)
                            colId != null && columnIds.contains(colId)
                        } else false
                    }
                }
            } finally {
                answer.setContextEnabled(tracking)
            }
        }
    }
}
