/*
 * Holds a matrix-style best-worst question. init fills row and column texts and their index-to-id
 * maps from the source question, and the other members read them. The row order shown for a
 * context comes from a lazily built mixer helper, which also converts indices and answers
 * visibility per context id. Column texts are piped again on every read. Each choice text is
 * exposed as an HTML-editable part whose setter swaps in a new list.
 */
package com.calrelor.coreext.data.question

import com.calrelor.coreext.data.model.SmQuestion
import com.calrelor.nre.data.field.BestWorstField
import com.calrelor.nre.data.field.ChoiceCounter
import com.calrelor.nre.data.field.HtmlFormattable
import kotlin.math.max

class BestWorstQuestion(type: String) : InputQuestion(type), BestWorstField, IndexMixer, IndexIdBiMap.MatrixGetter, FunnelChoicesCounter, ChoiceCounter {
    internal lateinit var rowChoicesList: List<String>
        private set
    internal lateinit var colChoicesList: List<String>
        private set
    override lateinit var rowIndexIdBiMap: IndexIdBiMap
        private set
    override lateinit var columnIndexIdBiMap: IndexIdBiMap
        private set
    @Transient
    private var _mixerHelper: ListMixerHelper? = null
    private val mixerHelper: ListMixerHelper
        get() {
            if (_mixerHelper == null) {
                _mixerHelper = ListMixerHelper(this, rowChoicesList, rowIndexIdBiMap, sortingOptions)
            }

            return _mixerHelper ?: throw AssertionError("Set to null by another thread")
        }
    override val rowChoices: List<String>
        get() = mixerHelper.strings
    private var sortingOptions: SortingOptions? = null

    /**
     * Counts only rows, as returned through the mixer helper.
     */
    override val funnelChoiceCount: Int
        get() = rowChoices.size

    /**
     * Takes the larger of the row and column counts, so 5 rows and 3 columns give 5.
     */
    override fun getChoiceCount() =
        max(rowChoices.size, colChoicesList.size)

    override fun init(smQuestion: SmQuestion): Question {
        super.init(smQuestion)

        val questionPopulator = MatrixQuestionPreparer(smQuestion, this)
        rowChoicesList = questionPopulator.rowChoices
        colChoicesList = questionPopulator.colChoices
        rowIndexIdBiMap = questionPopulator.rowIndexIdBiMap
        columnIndexIdBiMap = questionPopulator.columnIndexIdBiMap
        sortingOptions = SortingOptions.get(smQuestion.sorting)

        return this
    }

    override fun getMixedIndex(contextId: Long, dataIndex: Int): Int {
        return mixerHelper.getMixedIndex(contextId, dataIndex)
    }

    override fun getDataIndex(contextId: Long, mixedIndex: Int): Int {
        return mixerHelper.getDataIndex(contextId, mixedIndex)
    }

    override fun isOptionVisible(contextId: Long, optionId: String): Boolean {
        return mixerHelper.isOptionVisible(contextId, optionId)
    }

    override val colChoices: List<String>
        get() = applyPipingValues(colChoicesList, columnIndexIdBiMap)

    /**
     * The setter passes the new and old text to addImageTag. It then replaces the row list with an
     * edited copy rather than changing the list in place.
     */
    inner class RowChoiceHtmlFormattable(private val choiceIndex: Int) : HtmlFormattable {
        override var string: String
            get() = rowChoicesList[choiceIndex]
            set(string) {
                this@BestWorstQuestion.addImageTag(string, this.string)
                val mutableList = rowChoicesList.toMutableList()
                mutableList[choiceIndex] = string
                rowChoicesList = mutableList
            }
    }

    inner class ColumnChoiceHtmlFormattable(private val choiceIndex: Int) : HtmlFormattable {
        override var string: String
            get() = colChoicesList[choiceIndex]
            set(string) {
                this@BestWorstQuestion.addImageTag(string, this.string)
                val mutableList = colChoicesList.toMutableList()
                mutableList[choiceIndex] = string
                colChoicesList = mutableList
            }
    }
    /**
     * Adds choices as parts for HTML parsing
     */
    override fun getAllHtmlFormattable(): MutableList<HtmlFormattable>
        {
            // Column parts follow the superclass parts, then row parts, one per index.
            val parts = super.getAllHtmlFormattable()
            for (i in colChoicesList.indices) {
                parts.add(ColumnChoiceHtmlFormattable(i))
            }
            for (i in rowChoicesList.indices) {
                parts.add(RowChoiceHtmlFormattable(i))
            }

            return parts
        }
}
