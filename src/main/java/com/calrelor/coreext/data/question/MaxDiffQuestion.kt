/*
 * Builds a max-diff question from survey metadata: init copies the visible row and column texts
 * into lists, records index-to-optionId maps for both, and turns each heading into a variant with
 * a random-assignment percent and its sets of 1-based row positions. At survey time
 * getVariableRowChoices picks one heading with ABTitleHelper.randomIndex over the headings'
 * percents, maps its sets to row texts, and stores both the index and the texts on the response so
 * later calls return the same variant. init must run before any other member, because the lateinit
 * data is created there.
 */
package com.calrelor.coreext.data.question

import com.calrelor.coreext.data.answer.MaxDiffAnswer
import com.calrelor.coreext.data.answer.storeMaxDiffVariableIndex
import com.calrelor.coreext.data.model.SmQuestion
import com.calrelor.nre.data.field.ChoiceCounter
import com.calrelor.nre.data.field.HtmlFormattable
import com.calrelor.nre.data.field.MaxDiffField
import kotlin.math.min
import app.logging.Logger2

class MaxDiffQuestion(type: String) : InputQuestion(type), MaxDiffField, IndexIdBiMap.MatrixGetter, ChoiceCounter {

    private lateinit var maxDiffData: MaxDiffData

    override fun init(smQuestion: SmQuestion): Question {
        val rowChoices = mutableListOf<String>()
        maxDiffData = MaxDiffData()
        var rowIndex = 0
        // Indexes count visible rows only, so a hidden row shifts later ones down: rows A, hidden
        // B and C map 0 to A and 1 to C.
        smQuestion.answerRows.items.filter { it.visible.visible }.forEach {
            rowChoices.add(it.text)
            maxDiffData.rowIndexIdBiMap.put(rowIndex, it.optionId)
            rowIndex++
        }
        maxDiffData.rowChoices = rowChoices.toList()

        val colChoices = mutableListOf<String>()
        var colIndex = 0
        smQuestion.answerCols.items.filter { it.visible.visible }.forEach {
            colChoices.add(it.text)
            maxDiffData.columnIndexIdBiMap.put(colIndex, it.optionId)
            colIndex++
        }
        maxDiffData.colChoices = colChoices.toList()

        maxDiffData.headings = smQuestion.headings.map {
            MaxDiffData.Heading(
                it.heading,
                it.description,
                MaxDiffData.RandomAssignment(
                    it.randomAssignment.variableId,
                    it.randomAssignment.percent.toDouble()
                ),
                it.maxDiff.maxDiffSets
            )
        }
        // Only the first heading and its first set are read here, so init throws if there are no
        // headings or that heading has no sets.
        val maxDiffSets = maxDiffData.headings[0].maxDiffSets
        val firstSet = maxDiffSets[0]
        // With 4 columns, sets of 5 rows and 3 sets this gives min(4, 5) * 3 = 12.
        maxDiffData.choiceCount = min(maxDiffData.colChoices.size, firstSet.size) * maxDiffSets.size
        super.init(smQuestion)
        return this
    }

    override fun getVariableRowChoices(): List<List<String>> {
        // Row choices already generated for this response are reused, so the same variable keeps being shown.
        val surveyResponse = getContext()?.surveyResponse
        // Without a response there is nowhere to keep the chosen variant, so an empty list is
        // returned instead of a random one.
        if (surveyResponse == null) {
            Logger2.error("Call to variableRowChoices is allowed only at survey taking time")
            return listOf()
        }
        surveyResponse.getMaxDiffVariableRowChoices(id).let {
            if (!it.isNullOrEmpty()) {
                return it
            }
        }

        // Use the variable index stored for this question, or pick a random one and store it.
        val answer = surveyResponse.getAnswer(id) as MaxDiffAnswer?
        val variableIndex =
            answer?.let { it.variableIndex ?: getRandomizeVariableIndex().apply { answer.variableIndex = this } }
                ?: getRandomizeVariableIndex().apply { surveyResponse.storeMaxDiffVariableIndex(this, id) }
        // Storing the texts lets the early return above reuse them on every later call for this
        // question.
        return getVariableRowChoices(variableIndex).apply { surveyResponse.storeMaxDiffVariableRowChoices(this, id) }.toList()
    }

    fun getVariableId(index: Int): String? {
        return maxDiffData.headings[index].randomAssignment?.variableId
    }

    fun getVariableRowChoices(variableIndex: Int): List<List<String>> {
        // An index at or past the heading count logs an error and yields an empty list.
        return if (variableIndex >= maxDiffData.headings.size) {
            Logger2.error("Invalid variable index: $variableIndex count: ${maxDiffData.headings.size}")
            listOf()
        } else {
            // Set entries are 1-based row positions
            maxDiffData.headings[variableIndex].maxDiffSets.map { set ->
                set.map {
                    // A set [1, 3] with rows A, B and C becomes [A, C].
                    maxDiffData.rowChoices[it - 1]
                }
            }
        }
    }

    /**
     * A heading without a random assignment contributes a null percent, and the returned value is
     * used as a heading index.
     */
    fun getRandomizeVariableIndex() = ABTitleHelper.randomIndex(maxDiffData.headings.map {
        it.randomAssignment?.percent
    })

    override val rowIndexIdBiMap get() = maxDiffData.rowIndexIdBiMap

    override val columnIndexIdBiMap get() = maxDiffData.columnIndexIdBiMap

    /**
     * Taken from the first heading's first set only.
     */
    val rowCountPerSet: Int get() = maxDiffData.headings.first().maxDiffSets.first().size

    val setCount: Int get() = maxDiffData.headings.first().maxDiffSets.size
    fun getMaxDiffSet(index: Int) = maxDiffData.headings[index].maxDiffSets

    override fun getAllHtmlFormattable(): MutableList<HtmlFormattable> {
        val list = mutableListOf<HtmlFormattable>()
        // Column wrappers come first, then row wrappers, and each keeps an index into whichever
        // list is current.
        maxDiffData.colChoices.mapIndexed { index, _ ->
            list.add(ColumnChoiceHtmlFormattable(index))
        }
        maxDiffData.rowChoices.mapIndexed { index, _ ->
            list.add(RowChoiceHtmlFormattable(index))
        }
        // The choice wrappers are appended after the base class's own formattables.
        return (super.getAllHtmlFormattable() + list).toMutableList()
    }

    override fun getChoiceCount() = maxDiffData.choiceCount

    override fun getColChoices() = maxDiffData.colChoices

    inner class ColumnChoiceHtmlFormattable(private val choiceIndex: Int) : HtmlFormattable {
        override var string: String
        get() = maxDiffData.colChoices[choiceIndex]
        set(string) {
            // The property still returns the old text here, because the list is only replaced
            // below.
            addImageTag(string, this.string)
            // The list is copied and reassigned, so the stored list is replaced rather than
            // changed in place.
            val list = maxDiffData.colChoices.toMutableList()
            list[choiceIndex] = string
            maxDiffData.colChoices = list
        }
    }

    inner class RowChoiceHtmlFormattable(private val choiceIndex: Int) : HtmlFormattable {
        override var string: String
        get() = maxDiffData.rowChoices[choiceIndex]
        set(string) {
            // As for columns, the image tag gets the new and the old text before the row list is
            // replaced.
            addImageTag(string, this.string)
            val list = maxDiffData.rowChoices.toMutableList()
            list[choiceIndex] = string
            maxDiffData.rowChoices = list
        }
    }
}
