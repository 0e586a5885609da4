/*
 * Reads a source matrix question into visible row and column texts and index-to-id maps. It
 * registers piping variables on the given input question for each visible item. Hidden items are
 * skipped, so indices count visible items only.
 */
package com.calrelor.coreext.data.question

import app.render.BooleanUtils
import com.calrelor.coreext.data.model.SmAnswer
import com.calrelor.coreext.data.model.SmQuestion

class MatrixQuestionPreparer(smQuestion: SmQuestion, inputQuestion: InputQuestion) {
    val rowIndexIdBiMap = IndexIdBiMap()
    val columnIndexIdBiMap = IndexIdBiMap()
    val colChoices: MutableList<String> = mutableListOf()
    val rowChoices: MutableList<String> = mutableListOf()

    init {
        var colIndex = 0
        var dataColumnIndex = 0

        val rows = smQuestion.answerRows
        if (rows?.items?.isNotEmpty() == true) {
            var rawIndex = 0
            var dataRowIndex = 0
            // Rows keep source order, and dataRowIndex advances only for visible rows. For
            // example, visible, hidden, visible maps the two visible ids to indices 0 and 1.
            while(rawIndex < rows.items!!.size) {
                val countedItem = rows.items!![rawIndex]

                if (BooleanUtils.evaluate(countedItem.visible)) {
                    rowChoices.add(countedItem.text)
                    inputQuestion.extractPipingVariables(countedItem.optionId, countedItem.text)
                    rowIndexIdBiMap.put(dataRowIndex, countedItem.optionId)
                    ++dataRowIndex
                }

                rawIndex++
            }
        }

        val cols = smQuestion.answerCols
        if (cols?.items?.isNotEmpty() == true) {
            // N/A columns are collected and appended after the other columns
            val naAnswers = mutableListOf<SmAnswer>()
            for (countedItem in cols.items!!) {
                if (BooleanUtils.evaluate(countedItem.visible)) {
                    if (BooleanUtils.toBoolean(countedItem.options.isNa)) {
                        naAnswers.add(countedItem)
                    } else {
                        colChoices.add(countedItem.text)
                        columnIndexIdBiMap.put(colIndex, countedItem.optionId)
                        ++colIndex
                    }

                    // Runs for N/A columns too, in source order, even though their texts are added
                    // later.
                    inputQuestion.extractPipingVariables(countedItem.optionId, countedItem.text)
                }
            }

            // N/A columns get indices after the last regular column. Visible A, NA1, B, NA2 yield
            // texts A, B, NA1, NA2, with NA1 at index 2+0 and NA2 at 2+1.
            for (countedItem in naAnswers) {
                colChoices.add(countedItem.text)
                columnIndexIdBiMap.put(colIndex + dataColumnIndex, countedItem.optionId)
                dataColumnIndex++
            }
        }
    }
}
