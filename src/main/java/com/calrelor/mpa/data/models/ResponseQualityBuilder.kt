/*
 * Turns the per-block quality tracking stored on a survey response into a JSON array, with one
 * object per block that carries a BlockData tag. buildJson walks the blocks in list order, fetches
 * each block's tag from the response, and converts it with buildBlockResponseQuality. Blocks
 * without such a tag are skipped.
 */
package com.calrelor.mpa.data.models

import app.quality.BlockData
import app.quality.QualityState
import com.calrelor.coreext.data.answer.SurveyResponse
import com.calrelor.nre.data.Block
import app.logging.Logger2
import org.json.JSONArray
import org.json.JSONObject

class ResponseQualityBuilder(val blocks: List<Block>, val response: SurveyResponse) {

    private fun buildBlockResponseQuality(blockData: BlockData): JSONObject {
        val json = JSONObject()

        // Only the verified-ok, verified-bad and notified states carry metrics. The other two
        // states log and yield null, and the block still adds an empty JSON object to the array.
        val data = when (val state = blockData.state) {
            is QualityState.VerifiedOkState  -> state.data
            is QualityState.VerifiedBadState -> state.data
            is QualityState.NotifiedState    -> state.data
            is QualityState.NeverSelectedState, is QualityState.DisplayedState -> {
                Logger2.log("blockData.state is .neverSelected or .displayed in the survey response. Only .verifiedOk, .verifiedBad, or .notified contain response quality associated data.")
                null
            }
        }

        if (data != null) {
            // A missing last action is written as "none" rather than left out.
            json.put("action_type", blockData.lastAction?.actionType ?: "none")

            json.put("time_spent", data.timeSpent)

            json.put("required_time_spent", data.requiredTimeSpent)

            json.put("num_words", data.numWords)

            json.put("videos_on_page", data.videosOnPage)

            json.put("video_viewed_count", data.videoViewedCount)

            val violationTypesArray = JSONArray()
            data.violationTypes.forEach { type -> violationTypesArray.put(type) }
            json.put("violation_types", violationTypesArray)
        }

        return json
    }

    private fun buildSurveyResponseQuality(): JSONArray? {
        val json = JSONArray()

        blocks.forEach { block ->
            val id = "-BlockData@${block.id}-"
            val blockData = response.getTag(id)

            // blockData returned from response.getTag("-BlockData@${blockId}-") is a class of Object
            if (blockData is BlockData) {
                val surveyResponseQuality = buildBlockResponseQuality(blockData)
                json.put(surveyResponseQuality)
            }
        }

        // Returns null rather than an empty array when no block had a BlockData tag, for example
        // when the blocks list is empty.
        return if (json.length() == 0) null else json
    }

    fun buildJson(): JSONArray? = buildSurveyResponseQuality()
}
