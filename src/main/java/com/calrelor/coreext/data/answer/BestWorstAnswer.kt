/*
 * Holds a best-worst answer as a map from row index to column index. The map is stored in the form
 * given by IndexMixer.getDataMap and returned in the form given by IndexMixer.getMixedMap. Reading
 * the input can rewrite the stored map when the conversion drops entries. Choice counting,
 * emptiness and funnel checks all use the stored map, and the funnel check goes through
 * MatrixAnswerFunnelHelper.
 */
package com.calrelor.coreext.data.answer

import com.calrelor.coreext.data.Funnel
import com.calrelor.coreext.data.answer.snapshot.Snapshot
import com.calrelor.coreext.data.logic.FunnelSender
import com.calrelor.coreext.data.question.IndexMixer
import com.calrelor.nre.data.input.BestWorstFieldInput
import com.calrelor.nre.data.input.InputChoiceCounter
import app.logging.Logger2

class BestWorstAnswer(type: String) : Answer(type), BestWorstFieldInput, FunnelSender,
    InputChoiceCounter, MatrixAnswerFunnelHelper.InputGetter {
    private var selectedIndices: Map<Int, Int>? = null

    override var input: Map<Int, Int>?
    get() {
        if (selectedIndices.isNullOrEmpty()) {
            return null
        }
        val normalizedInput = IndexMixer.getMixedMap(this, selectedIndices)
        val normalSize = normalizedInput?.size ?: 0
        val valueSize = selectedIndices?.size ?: 0
        if (normalSize != valueSize) {
            Logger2.debug("normalize best-worst input - size: $valueSize, new: $normalSize")
            // When the conversion lost entries, the shorter map is written back through the
            // setter, so the stored map and the snapshot match what is returned. For example, 3
            // stored pairs that convert to 2 leave 2 stored.
            input = normalizedInput
        }
        return normalizedInput
    }

    set(value) {
        // The snapshot is recorded before any checks, including for null or empty input.
        Snapshot.setInput(this, value)

        if (value.isNullOrEmpty()) {
            selectedIndices = null
            return
        }
        val dataMap = IndexMixer.getDataMap(this, value)
        selectedIndices = dataMap
        val normalSize = value.size
        val logicSize = dataMap?.size ?: 0
        // A size mismatch is only logged, and the converted map is stored anyway.
        if (normalSize != logicSize) {
            Logger2.warn("set invalid best-worst input - size: $normalSize, normalized size: $logicSize")
        }
    }

    //region inputChoiceCount
    override fun getInputChoiceCount(): Int = selectedIndices?.size ?: 0
    //endregion

    //region empty
    override fun isEmpty(): Boolean = selectedIndices.isNullOrEmpty()
    //endregion

    //region funnel
    @Transient
    private val funnelHelper = MatrixAnswerFunnelHelper(this)

    override fun isFunnelOptionSelected(funnelRowId: String?, receiverFunnel: Funnel): Boolean =
        funnelHelper.isFunnelOptionSelected(funnelRowId, receiverFunnel, this)
    //endregion
}
